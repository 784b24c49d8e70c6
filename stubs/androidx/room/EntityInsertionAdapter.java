// Stand-in for androidx.room.EntityInsertionAdapter (room-runtime, not served here): binds an entity onto
// the DAO's INSERT statement and runs it, for one entity or several.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Only these insert forms; androidx also offers array and id-list variants.
 */
public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
  public EntityInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  /** Binds the entity's fields onto the statement from createQuery. */
  protected abstract void bind(SupportSQLiteStatement statement, T entity);

  public final void insert(T entity) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      bind(stmt, entity);
      stmt.executeInsert();
    } finally {
      release(stmt);
    }
  }

  public final void insert(Iterable<? extends T> entities) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      for (T entity : entities) {
        bind(stmt, entity);
        stmt.executeInsert();
      }
    } finally {
      release(stmt);
    }
  }

  /** Returns the new row id, or -1 when the statement inserted nothing (OR IGNORE on a duplicate). */
  public final long insertAndReturnId(T entity) {
    final SupportSQLiteStatement stmt = acquire();
    try {
      bind(stmt, entity);
      return stmt.executeInsert();
    } finally {
      release(stmt);
    }
  }
}
