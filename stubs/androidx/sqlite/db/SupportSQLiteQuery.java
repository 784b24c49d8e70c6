// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx.sqlite, not served here): SQL text plus the
// arguments it binds onto a program when run.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
  String getSql();

  void bindTo(SupportSQLiteProgram statement);

  int getArgCount();
}
