// Stand-in for androidx.room.RoomDatabase (room-runtime, not served here): the base of the generated
// *_Impl database. It holds the open helper (the database opens on first use), the invalidation tracker,
// and the thread-bound transaction calls the generated DAOs make. Each instance is independent, so
// several databases can be open at once.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class RoomDatabase {
  /** The opened database, set by the generated delegate's onOpen. */
  protected volatile SupportSQLiteDatabase mDatabase;
  /** Callbacks given to the builder; this project adds none, so it stays null. */
  protected List<? extends Callback> mCallbacks;
  private SupportSQLiteOpenHelper mOpenHelper;
  private final InvalidationTracker mInvalidationTracker;

  public RoomDatabase() {
    mInvalidationTracker = createInvalidationTracker();
  }

  /** Called by the builder: makes the open helper. The database itself opens on first use. */
  public void init(DatabaseConfiguration configuration) {
    mOpenHelper = createOpenHelper(configuration);
  }

  protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

  protected abstract InvalidationTracker createInvalidationTracker();

  public abstract void clearAllTables();

  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.emptyMap();
  }

  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return Collections.emptySet();
  }

  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Collections.emptyList();
  }

  public SupportSQLiteOpenHelper getOpenHelper() {
    return mOpenHelper;
  }

  public InvalidationTracker getInvalidationTracker() {
    return mInvalidationTracker;
  }

  /** Called by the generated delegate on every open, before any observer can be told of a change. */
  protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    mInvalidationTracker.internalInit(db);
  }

  /**
   * Room refuses blocking database work on the main thread unless allowMainThreadQueries was set. Under
   * Robolectric the main thread is the test thread, so this stand-in allows it, as that option does.
   */
  public void assertNotMainThread() {
  }

  public boolean isOpen() {
    final SupportSQLiteDatabase db = mDatabase;
    return db != null && db.isOpen();
  }

  public void close() {
    if (isOpen()) {
      mOpenHelper.close();
    }
  }

  public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
    assertNotMainThread();
    if (signal != null) {
      return mOpenHelper.getWritableDatabase().query(query, signal);
    }
    return mOpenHelper.getWritableDatabase().query(query);
  }

  public SupportSQLiteStatement compileStatement(String sql) {
    assertNotMainThread();
    return mOpenHelper.getWritableDatabase().compileStatement(sql);
  }

  /** Starts a transaction on the calling thread; nested calls nest, as in SQLiteDatabase. */
  public void beginTransaction() {
    assertNotMainThread();
    // Room syncs the invalidation tracker's triggers first and begins non-exclusively under
    // write-ahead logging; this stub skips that sync and always begins a plain transaction.
    mOpenHelper.getWritableDatabase().beginTransaction();
  }

  public void setTransactionSuccessful() {
    mOpenHelper.getWritableDatabase().setTransactionSuccessful();
  }

  /** Ends the calling thread's transaction; when the outermost one ends, observers of changed tables are told. */
  public void endTransaction() {
    mOpenHelper.getWritableDatabase().endTransaction();
    if (!inTransaction()) {
      // Room refreshes the versions asynchronously here; this stub does it on the calling thread
      // before endTransaction returns.
      mInvalidationTracker.refreshVersions();
    }
  }

  /** True when the calling thread holds a transaction. */
  public boolean inTransaction() {
    return mOpenHelper.getWritableDatabase().inTransaction();
  }

  /** Hooks the generated database may be given; all no-ops by default. */
  public abstract static class Callback {
    public void onCreate(SupportSQLiteDatabase db) {
    }

    public void onOpen(SupportSQLiteDatabase db) {
    }

    public void onDestructiveMigration(SupportSQLiteDatabase db) {
    }
  }

  /** Makes a database of the generated class {@code <T>_Impl}. */
  public static class Builder<T extends RoomDatabase> {
    private final Context mContext;
    private final Class<T> mDatabaseClass;
    private final String mName;
    private final MigrationContainer mMigrationContainer = new MigrationContainer();

    Builder(Context context, Class<T> klass, String name) {
      mContext = context;
      mDatabaseClass = klass;
      mName = name;
    }

    public Builder<T> addMigrations(Migration... migrations) {
      mMigrationContainer.addMigrations(migrations);
      return this;
    }

    public T build() {
      if (mContext == null) {
        throw new IllegalArgumentException("Cannot provide null context for the database.");
      }
      final DatabaseConfiguration configuration =
          new DatabaseConfiguration(mContext, mName, new FrameworkSQLiteOpenHelperFactory(), mMigrationContainer);
      final T db = Room.getGeneratedImplementation(mDatabaseClass, "_Impl");
      db.init(configuration);
      return db;
    }
  }

  /** The migrations given to the builder, by start and end version. */
  public static class MigrationContainer {
    private final TreeMap<Integer, TreeMap<Integer, Migration>> mMigrations = new TreeMap<>();

    public void addMigrations(Migration... migrations) {
      for (Migration migration : migrations) {
        // A later migration with the same start and end replaces the earlier one.
        mMigrations.computeIfAbsent(migration.startVersion, k -> new TreeMap<>()).put(migration.endVersion, migration);
      }
    }

    /**
     * The chain of migrations from start to end, taking at each step the one that goes furthest toward
     * end; null when there is no chain.
     */
    public List<Migration> findMigrationPath(int start, int end) {
      final List<Migration> result = new ArrayList<>();
      final boolean upgrade = end > start;
      while (upgrade ? start < end : start > end) {
        final TreeMap<Integer, Migration> targets = mMigrations.get(start);
        if (targets == null) {
          return null;
        }
        final Set<Integer> keys = upgrade ? targets.descendingKeySet() : targets.keySet();
        boolean found = false;
        for (int target : keys) {
          if (upgrade ? (target <= end && target > start) : (target >= end && target < start)) {
            result.add(targets.get(target));
            start = target;
            found = true;
            break;
          }
        }
        if (!found) {
          return null;
        }
      }
      return result;
    }
  }
}
