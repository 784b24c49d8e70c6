// Stand-in for androidx.room.util.DBUtil (room-runtime, not served here): query and cancellation helpers
// for the generated code.
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
  /**
   * Runs the query on the database. maybeCopy asks Room to copy a large result into memory when it is read
   * outside a transaction; the DAOs here pass false, and the cursor is returned as SQLite gives it.
   */
  public static Cursor query(RoomDatabase db, SupportSQLiteQuery sqLiteQuery, boolean maybeCopy, CancellationSignal signal) {
    return db.query(sqLiteQuery, signal);
  }

  public static CancellationSignal createCancellationSignal() {
    return new CancellationSignal();
  }

  /** Drops the triggers Room makes to keep FTS content tables in sync, before a migration runs. */
  public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
    final List<String> existingTriggers = new ArrayList<>();
    final Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
    try {
      while (cursor.moveToNext()) {
        existingTriggers.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
    }
    for (String triggerName : existingTriggers) {
      if (triggerName.startsWith("room_fts_content_sync_")) {
        db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
      }
    }
  }
}
