// Stand-in for androidx.room.InvalidationTracker (room-runtime, not served here): tells observers which
// of their tables changed. As in Room, temporary triggers on every tracked table mark it in a temporary
// log table; when the outermost transaction on a thread ends, the marked tables are read, cleared, and
// the observers of those tables are told. A rolled-back write leaves no mark.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
  private static final String[] TRIGGERS = {"UPDATE", "DELETE", "INSERT"};
  private static final String UPDATE_TABLE_NAME = "room_table_modification_log";

  private final RoomDatabase mDatabase;
  private final String[] mTableNames;
  /** Lower-case table name to its id (its index in mTableNames). */
  private final Map<String, Integer> mTableIdLookup = new HashMap<>();
  private final Map<Observer, int[]> mObserverMap = new HashMap<>();
  private volatile boolean mInitialized;

  /**
   * shadowTablesMap (FTS tables) and viewTables (views to the tables they read) are empty for this
   * schema, which has neither, so only tableNames are tracked.
   */
  public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
      Map<String, Set<String>> viewTables, String... tableNames) {
    mDatabase = database;
    mTableNames = new String[tableNames.length];
    for (int id = 0; id < tableNames.length; id++) {
      final String name = tableNames[id].toLowerCase(Locale.US);
      mTableIdLookup.put(name, id);
      mTableNames[id] = name;
    }
  }

  /** Sets up the log table and the triggers on the just-opened connection (temporary objects live per connection). */
  void internalInit(SupportSQLiteDatabase db) {
    synchronized (this) {
      db.execSQL("PRAGMA temp_store = MEMORY;");
      db.execSQL("PRAGMA recursive_triggers='ON';");
      db.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + UPDATE_TABLE_NAME
          + " (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
      final SupportSQLiteStatement insert = db.compileStatement("INSERT OR IGNORE INTO " + UPDATE_TABLE_NAME + " VALUES(?, 0)");
      // Triggers go on every table at once, unlike androidx, which adds them only while a table is
      // observed.
      for (int id = 0; id < mTableNames.length; id++) {
        insert.bindLong(1, id);
        insert.executeInsert();
        final String table = mTableNames[id];
        for (String trigger : TRIGGERS) {
          // Trigger bodies cannot take bound parameters; the id is this tracker's own table index.
          db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + table + "_" + trigger
              + "` AFTER " + trigger + " ON `" + table + "` BEGIN UPDATE " + UPDATE_TABLE_NAME
              + " SET invalidated = 1 WHERE table_id = " + id + " AND invalidated = 0; END");
        }
      }
      mInitialized = true;
    }
  }

  public void addObserver(Observer observer) {
    final Set<String> names = new HashSet<>();
    for (String table : observer.mTables) {
      names.add(table.toLowerCase(Locale.US));
    }
    final int[] ids = new int[names.size()];
    int i = 0;
    for (String name : names) {
      final Integer id = mTableIdLookup.get(name);
      if (id == null) {
        throw new IllegalArgumentException("There is no table with name " + name);
      }
      ids[i++] = id;
    }
    synchronized (mObserverMap) {
      mObserverMap.put(observer, ids);
    }
  }

  public void removeObserver(Observer observer) {
    synchronized (mObserverMap) {
      mObserverMap.remove(observer);
    }
  }

  /**
   * Reads and clears the tables marked since the last check and tells their observers. Called on the
   * thread whose outermost transaction just ended; the check runs in its own transaction so that no
   * mark set meanwhile by another thread is lost.
   */
  void refreshVersions() {
    // The open connection itself, not the helper: a helper asked after close() would open the file again.
    final SupportSQLiteDatabase db = mDatabase.mDatabase;
    if (!mInitialized || db == null || !db.isOpen()) {
      return;
    }
    final Set<Integer> invalidated = new HashSet<>();
    try {
      db.beginTransaction();
      try {
        final Cursor cursor = db.query("SELECT table_id FROM " + UPDATE_TABLE_NAME + " WHERE invalidated = 1");
        try {
          while (cursor.moveToNext()) {
            invalidated.add(cursor.getInt(0));
          }
        } finally {
          cursor.close();
        }
        if (!invalidated.isEmpty()) {
          db.execSQL("UPDATE " + UPDATE_TABLE_NAME + " SET invalidated = 0 WHERE invalidated = 1");
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } catch (IllegalStateException | SQLiteException closedMeanwhile) {
      // The database was closed by another thread; nobody is left to tell.
      return;
    }
    if (invalidated.isEmpty()) {
      return;
    }
    final List<Map.Entry<Observer, int[]>> observers;
    synchronized (mObserverMap) {
      observers = new ArrayList<>(mObserverMap.entrySet());
    }
    for (Map.Entry<Observer, int[]> entry : observers) {
      final Set<String> tables = new HashSet<>();
      for (int id : entry.getValue()) {
        if (invalidated.contains(id)) {
          tables.add(mTableNames[id]);
        }
      }
      if (!tables.isEmpty()) {
        entry.getKey().onInvalidated(Collections.unmodifiableSet(tables));
      }
    }
  }

  /** Told when one of its tables changed. */
  public abstract static class Observer {
    final String[] mTables;

    protected Observer(String[] tables) {
      mTables = tables.clone();
    }

    public abstract void onInvalidated(Set<String> tables);
  }
}
