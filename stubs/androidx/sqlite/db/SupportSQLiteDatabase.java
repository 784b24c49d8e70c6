// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite, not served here): the database
// handle Room and the migrations use. Transactions are bound to the calling thread, as in
// android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db;

import android.database.Cursor;
import android.os.CancellationSignal;

/**
 * Declares only part of the androidx interface's methods.
 */
public interface SupportSQLiteDatabase {
  void execSQL(String sql);

  Cursor query(String query);

  Cursor query(SupportSQLiteQuery query);

  Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

  SupportSQLiteStatement compileStatement(String sql);

  void beginTransaction();

  void setTransactionSuccessful();

  void endTransaction();

  boolean inTransaction();

  boolean isOpen();
}
