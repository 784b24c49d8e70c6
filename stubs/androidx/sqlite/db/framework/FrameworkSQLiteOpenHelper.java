// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper (androidx.sqlite-framework, not
// served here): an android SQLiteOpenHelper whose create, upgrade, downgrade and open steps go to the
// configured SupportSQLiteOpenHelper.Callback, each seeing one wrapper per opened database.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * getWritableDatabase and the callback hooks share one wrapper, rebuilt only when the
 * SQLiteDatabase changes and dropped on close; unlike androidx, this stub has no
 * getReadableDatabase.
 */
final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
  private final OpenHelper delegate;

  FrameworkSQLiteOpenHelper(Configuration configuration) {
    this.delegate = new OpenHelper(configuration);
  }

  @Override
  public SupportSQLiteDatabase getWritableDatabase() {
    return delegate.wrap(delegate.getWritableDatabase());
  }

  @Override
  public void close() {
    delegate.close();
  }

  private static final class OpenHelper extends SQLiteOpenHelper {
    private final Callback callback;
    private volatile FrameworkSQLiteDatabase wrapped;

    OpenHelper(Configuration configuration) {
      super(configuration.context, configuration.name, null, configuration.callback.version);
      this.callback = configuration.callback;
    }

    synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
      if (wrapped == null || !wrapped.isDelegate(db)) {
        wrapped = new FrameworkSQLiteDatabase(db);
      }
      return wrapped;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      callback.onCreate(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      callback.onUpgrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      callback.onDowngrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
      callback.onOpen(wrap(db));
    }

    @Override
    public synchronized void close() {
      super.close();
      wrapped = null;
    }
  }
}
