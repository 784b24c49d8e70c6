// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (androidx.sqlite, not served here): a compiled
// statement that can be bound and run again.
package androidx.sqlite.db;

/**
 * Lacks androidx's execute and simpleQueryFor methods.
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {
  int executeUpdateDelete();

  /** Returns the new row id, or -1 when no row was inserted (for example INSERT OR IGNORE on a duplicate). */
  long executeInsert();
}
