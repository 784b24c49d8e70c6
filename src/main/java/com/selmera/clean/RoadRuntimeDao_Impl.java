/*
 * Stores and reads runtime rows for journeys in the roadmap_runtime_v3 table through Room,
 * suspending the caller until the work finishes. save binds all thirteen columns of a row into an
 * INSERT OR REPLACE and runs it inside a write transaction, so a row that clashes on a unique key
 * is replaced rather than rejected. get and count bind a journey id into read-only queries that
 * can be cancelled along with the calling coroutine. Booleans are stored as 0/1 integers, and the
 * nullable string columns are written as SQL NULL and read back as null.
 */
package com.selmera.clean;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Built around a single RoomDatabase, whose transactions, executors and statement pool are shared
 * by every method here.
 */
public final class RoadRuntimeDao_Impl implements RoadRuntimeDao {
  private final RoomDatabase db;

  /**
   * Created once in the constructor and reused by each save, so the insert SQL is compiled once
   * per adapter, not once per call.
   */
  private final EntityInsertionAdapter<RoadRuntimeRow> insertionAdapter;

  public RoadRuntimeDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<RoadRuntimeRow>(db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind indexes 1 to 13 used below; adding or moving a column
        // means renumbering every bind call to match.
        return "INSERT OR REPLACE INTO `roadmap_runtime_v3` (`journeyId`,`currentStepId`,`proofStepId`,`cleanupMode`,`currentChapter`,`revealedStepIdsJson`,`lastRefresh`,`phase`,`outage`,`lastKnownGoodPublicationId`,`roadmapVersion`,`researchVersion`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoadRuntimeRow entity) {
        statement.bindString(1, entity.getJourneyId());
        // currentStepId, proofStepId and lastKnownGoodPublicationId may be null; they get an
        // explicit bindNull so the column stores SQL NULL.
        if (entity.getCurrentStepId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCurrentStepId());
        }
        if (entity.getProofStepId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProofStepId());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; get turns any nonzero
        // value back into true.
        final int _tmp = entity.getCleanupMode() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getCurrentChapter());
        statement.bindString(6, entity.getRevealedStepIdsJson());
        statement.bindString(7, entity.getLastRefresh());
        statement.bindString(8, entity.getPhase());
        final int _tmp_1 = entity.getOutage() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getLastKnownGoodPublicationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastKnownGoodPublicationId());
        }
        statement.bindLong(11, entity.getRoadmapVersion());
        statement.bindLong(12, entity.getResearchVersion());
        // updatedAt is bound as a 64-bit long, so it keeps its full range, unlike the int version
        // columns above.
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
  }

  @Override
  public Object save(final RoadRuntimeRow row, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write, so the Callable runs on Room's executor
    // and the coroutine resumes when it returns.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached; if insert throws,
        // endTransaction in the finally block rolls the write back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(row);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String journey, final Continuation<? super RoadRuntimeRow> $completion) {
    final String _sql = "SELECT * FROM roadmap_runtime_v3 WHERE journeyId=? LIMIT 1";
    // The statement comes from Room's shared pool, sized for one argument; it is handed back by
    // release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journey);
    // Tying the query to this signal lets coroutine cancellation stop a running read instead of
    // letting it finish unseen.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<RoadRuntimeRow>() {
      @Override
      public RoadRuntimeRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name because the query uses SELECT *, so table column order does
          // not matter; a missing column throws at once.
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfCurrentStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentStepId");
          final int _cursorIndexOfProofStepId = CursorUtil.getColumnIndexOrThrow(_cursor, "proofStepId");
          final int _cursorIndexOfCleanupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanupMode");
          final int _cursorIndexOfCurrentChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "currentChapter");
          final int _cursorIndexOfRevealedStepIdsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "revealedStepIdsJson");
          final int _cursorIndexOfLastRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefresh");
          final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
          final int _cursorIndexOfOutage = CursorUtil.getColumnIndexOrThrow(_cursor, "outage");
          final int _cursorIndexOfLastKnownGoodPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGoodPublicationId");
          final int _cursorIndexOfRoadmapVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapVersion");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final RoadRuntimeRow _result;
          // LIMIT 1 leaves at most one row; with no matching journey moveToFirst returns false and
          // the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpCurrentStepId;
            if (_cursor.isNull(_cursorIndexOfCurrentStepId)) {
              _tmpCurrentStepId = null;
            } else {
              _tmpCurrentStepId = _cursor.getString(_cursorIndexOfCurrentStepId);
            }
            final String _tmpProofStepId;
            if (_cursor.isNull(_cursorIndexOfProofStepId)) {
              _tmpProofStepId = null;
            } else {
              _tmpProofStepId = _cursor.getString(_cursorIndexOfProofStepId);
            }
            final boolean _tmpCleanupMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCleanupMode);
            // Reverses the 0/1 encoding from bind, e.g. a stored 1 gives true and a stored 0 gives
            // false.
            _tmpCleanupMode = _tmp != 0;
            final int _tmpCurrentChapter;
            _tmpCurrentChapter = _cursor.getInt(_cursorIndexOfCurrentChapter);
            final String _tmpRevealedStepIdsJson;
            _tmpRevealedStepIdsJson = _cursor.getString(_cursorIndexOfRevealedStepIdsJson);
            final String _tmpLastRefresh;
            _tmpLastRefresh = _cursor.getString(_cursorIndexOfLastRefresh);
            final String _tmpPhase;
            _tmpPhase = _cursor.getString(_cursorIndexOfPhase);
            final boolean _tmpOutage;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOutage);
            _tmpOutage = _tmp_1 != 0;
            final String _tmpLastKnownGoodPublicationId;
            if (_cursor.isNull(_cursorIndexOfLastKnownGoodPublicationId)) {
              _tmpLastKnownGoodPublicationId = null;
            } else {
              _tmpLastKnownGoodPublicationId = _cursor.getString(_cursorIndexOfLastKnownGoodPublicationId);
            }
            final int _tmpRoadmapVersion;
            _tmpRoadmapVersion = _cursor.getInt(_cursorIndexOfRoadmapVersion);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Argument order must match RoadRuntimeRow's constructor, which is the same
            // thirteen-column order as the INSERT statement.
            _result = new RoadRuntimeRow(_tmpJourneyId,_tmpCurrentStepId,_tmpProofStepId,_tmpCleanupMode,_tmpCurrentChapter,_tmpRevealedStepIdsJson,_tmpLastRefresh,_tmpPhase,_tmpOutage,_tmpLastKnownGoodPublicationId,_tmpRoadmapVersion,_tmpResearchVersion,_tmpUpdatedAt);
          } else {
            // A missing journey is reported as null, not as an exception, so callers must handle
            // the absent case.
            _result = null;
          }
          return _result;
        } finally {
          // Both steps sit in finally so the cursor closes and the pooled statement goes back even
          // when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final String journey, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM roadmap_runtime_v3 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even when no rows match, giving 0, so the else branch is only
          // a guard; e.g. two matching rows return 2.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because every column maps directly to String, int, long or a 0/1 boolean
   * with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
