// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase (androidx.sqlite-framework, not
// served here): SupportSQLiteDatabase over android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
  private static final String[] EMPTY_STRING_ARRAY = new String[0];
  private final SQLiteDatabase delegate;

  FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
    this.delegate = delegate;
  }

  boolean isDelegate(SQLiteDatabase db) {
    return delegate == db;
  }

  @Override
  public void execSQL(String sql) {
    delegate.execSQL(sql);
  }

  @Override
  public Cursor query(String query) {
    return delegate.rawQuery(query, null);
  }

  @Override
  public Cursor query(SupportSQLiteQuery query) {
    return query(query, null);
  }

  @Override
  public Cursor query(final SupportSQLiteQuery supportQuery, CancellationSignal cancellationSignal) {
    // The query's arguments are bound onto the compiled SQLiteQuery before the cursor is made.
    SQLiteDatabase.CursorFactory factory = (SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) -> {
      supportQuery.bindTo(new FrameworkSQLiteProgram(query));
      return new SQLiteCursor(driver, editTable, query);
    };
    return delegate.rawQueryWithFactory(factory, supportQuery.getSql(), EMPTY_STRING_ARRAY, null, cancellationSignal);
  }

  @Override
  public SupportSQLiteStatement compileStatement(String sql) {
    return new FrameworkSQLiteStatement(delegate.compileStatement(sql));
  }

  @Override
  public void beginTransaction() {
    delegate.beginTransaction();
  }

  @Override
  public void setTransactionSuccessful() {
    delegate.setTransactionSuccessful();
  }

  @Override
  public void endTransaction() {
    delegate.endTransaction();
  }

  @Override
  public boolean inTransaction() {
    return delegate.inTransaction();
  }

  @Override
  public boolean isOpen() {
    return delegate.isOpen();
  }
}
