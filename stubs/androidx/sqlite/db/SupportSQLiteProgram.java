// Stand-in for androidx.sqlite.db.SupportSQLiteProgram (androidx.sqlite, not served here): the bindings of
// a compiled statement or query, 1-based as in SQLite.
package androidx.sqlite.db;

/**
 * No bindBlob or clearBindings, unlike androidx.
 */
public interface SupportSQLiteProgram {
  void bindNull(int index);

  void bindLong(int index, long value);

  void bindDouble(int index, double value);

  void bindString(int index, String value);
}
