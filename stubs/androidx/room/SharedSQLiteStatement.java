// Stand-in for androidx.room.SharedSQLiteStatement (room-runtime, not served here): one compiled statement
// reused by a DAO method. acquire hands out the shared statement when it is free and a fresh one when it
// is in use on another thread; release frees the shared one.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
  private final AtomicBoolean mLock = new AtomicBoolean(false);
  private final RoomDatabase mDatabase;
  private volatile SupportSQLiteStatement mStmt;

  public SharedSQLiteStatement(RoomDatabase database) {
    mDatabase = database;
  }

  /** The SQL of the statement. */
  protected abstract String createQuery();

  public SupportSQLiteStatement acquire() {
    mDatabase.assertNotMainThread();
    if (mLock.compareAndSet(false, true)) {
      if (mStmt == null) {
        mStmt = mDatabase.compileStatement(createQuery());
      }
      return mStmt;
    }
    return mDatabase.compileStatement(createQuery());
  }

  public void release(SupportSQLiteStatement statement) {
    if (statement == mStmt) {
      mLock.set(false);
    }
  }
}
