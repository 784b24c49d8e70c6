/*
 * Persists and reads route data for a journey in SQLite through Room: research packages, published
 * route versions, task completions and collectible states, each in its own table. Every write runs
 * on Room's transaction path in its own transaction. Every read is either a one-shot suspend query
 * or a Flow that re-runs whenever its table changes. Publications carry two flags, current and
 * lastKnownGood. archivePrevious clears both for a whole journey, while current(), lastGood() and
 * watchCurrent() each pick a row by one of those flags. The shared RoomDatabase and the prepared
 * statements are built once in the constructor and reused by every call.
 */
package com.selmera.clean;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements RoadIntelligenceDao against one RoomDatabase; each suspend method hands its work to
 * CoroutinesRoom and passes the caller's Continuation through, so the Object it returns is the
 * coroutine result or suspension marker rather than the value itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoadIntelligenceDao_Impl implements RoadIntelligenceDao {
  // The database every adapter, statement and query below is bound to; it also supplies the
  // transaction and invalidation tracking used by the Flow queries.
  private final RoomDatabase __db;

  // Insert adapter for research_packages_v2, used only by insertPackage; it compiles its INSERT
  // once and reuses the statement on later calls.
  private final EntityInsertionAdapter<RoadResearchRow> __insertionAdapterOfRoadResearchRow;

  // Insert adapter for route_publications_v2, used only by insertPublished.
  private final EntityInsertionAdapter<RoutePublicationRow> __insertionAdapterOfRoutePublicationRow;

  // Insert adapter for route_completions_v2, used only by saveCompletion; rows with an existing
  // key are replaced.
  private final EntityInsertionAdapter<RouteCompletionRow> __insertionAdapterOfRouteCompletionRow;

  // Insert adapter for route_collectibles_v2, used only by saveCollectible; rows with an existing
  // key are replaced.
  private final EntityInsertionAdapter<RouteCollectibleRow> __insertionAdapterOfRouteCollectibleRow;

  // Reusable UPDATE that clears both publication flags for one journey; acquire and release must
  // be paired so the cached statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfArchivePrevious;

  // Builds the four insert adapters and the archive statement up front, so none of the later
  // methods creates SQL of its own for writes.
  public RoadIntelligenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoadResearchRow = new EntityInsertionAdapter<RoadResearchRow>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a package whose key collides with an existing row is silently skipped,
        // so the first stored package for a key wins and later inserts do not overwrite it.
        return "INSERT OR IGNORE INTO `research_packages_v2` (`packageKey`,`gameId`,`versionId`,`researchVersion`,`releaseState`,`confidence`,`packageJson`,`verifiedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RoadResearchRow entity) {
        // Bind positions 1 to 9 follow the column list in the INSERT text in order; adding or
        // reordering a column means changing both together.
        statement.bindString(1, entity.getPackageKey());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getVersionId());
        // researchVersion is bound as a long but read back with getInt, so values are expected to
        // stay within int range.
        statement.bindLong(4, entity.getResearchVersion());
        statement.bindString(5, entity.getReleaseState());
        statement.bindString(6, entity.getConfidence());
        statement.bindString(7, entity.getPackageJson());
        statement.bindLong(8, entity.getVerifiedAt());
        statement.bindLong(9, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfRoutePublicationRow = new EntityInsertionAdapter<RoutePublicationRow>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a conflicting publicationId raise a constraint exception instead of
        // skipping or replacing, which propagates out of insertPublished and leaves its
        // transaction unmarked so nothing is committed.
        return "INSERT OR ABORT INTO `route_publications_v2` (`publicationId`,`journeyId`,`gameId`,`versionId`,`packageKey`,`researchVersion`,`roadmapVersion`,`status`,`routeJson`,`publishedAt`,`current`,`lastKnownGood`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RoutePublicationRow entity) {
        statement.bindString(1, entity.getPublicationId());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getGameId());
        statement.bindString(4, entity.getVersionId());
        statement.bindString(5, entity.getPackageKey());
        statement.bindLong(6, entity.getResearchVersion());
        statement.bindLong(7, entity.getRoadmapVersion());
        statement.bindString(8, entity.getStatus());
        statement.bindString(9, entity.getRouteJson());
        statement.bindLong(10, entity.getPublishedAt());
        // SQLite has no boolean type, so current is stored as 1 or 0; the readers below treat any
        // nonzero value as true.
        final int _tmp = entity.getCurrent() ? 1 : 0;
        statement.bindLong(11, _tmp);
        // lastKnownGood uses the same 1/0 encoding as current.
        final int _tmp_1 = entity.getLastKnownGood() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
    this.__insertionAdapterOfRouteCompletionRow = new EntityInsertionAdapter<RouteCompletionRow>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes any row whose key conflicts and inserts the new one, so saving the
        // same key twice leaves one row holding the latest values.
        return "INSERT OR REPLACE INTO `route_completions_v2` (`key`,`journeyId`,`taskId`,`completed`,`detection`,`signal`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RouteCompletionRow entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getTaskId());
        // completed is stored as 1 for true and 0 for false.
        final int _tmp = entity.getCompleted() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindString(5, entity.getDetection());
        // signal is the only nullable column in these tables; bindString does not accept null, so
        // a missing signal is written as SQL NULL instead.
        if (entity.getSignal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSignal());
        }
        statement.bindLong(7, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfRouteCollectibleRow = new EntityInsertionAdapter<RouteCollectibleRow>(__db) {
      @Override
      protected String createQuery() {
        // Same replace-on-conflict rule as completions: one row per key, last save wins.
        return "INSERT OR REPLACE INTO `route_collectibles_v2` (`key`,`journeyId`,`groupId`,`itemId`,`state`,`audit`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RouteCollectibleRow entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getGroupId());
        statement.bindString(4, entity.getItemId());
        statement.bindString(5, entity.getState());
        statement.bindString(6, entity.getAudit());
        statement.bindLong(7, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfArchivePrevious = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Affects every publication of the journey, not only the current one, so after it runs
        // lastGood() finds nothing for that journey until a row with lastKnownGood=1 is inserted
        // again.
        final String _query = "UPDATE route_publications_v2 SET current=0,lastKnownGood=0 WHERE journeyId=?";
        return _query;
      }
    };
  }

  // Returns the new SQLite row id, or -1 when OR IGNORE skipped the insert because the key already
  // existed; callers can use that value to tell a fresh package from a duplicate.
  @Override
  public Object insertPackage(final RoadResearchRow row,
      final Continuation<? super Long> $completion) {
    // The true flag sends the Callable to Room's transaction executor, keeping it off the caller's
    // thread and serialised with other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The write runs inside an explicit transaction so the insert either commits as a whole or
        // not at all.
        __db.beginTransaction();
        try {
          // insertAndReturnId reports the row id from the executed insert; with OR IGNORE a
          // skipped row yields -1 rather than an exception.
          final Long _result = __insertionAdapterOfRoadResearchRow.insertAndReturnId(row);
          // Marking success before endTransaction is what makes the insert commit; an exception
          // thrown earlier skips this line and the finally rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always ends the transaction, committing only if it was marked successful above.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one publication row; a duplicate publicationId fails with a constraint exception
  // because of OR ABORT, and archivePrevious is a separate call with its own transaction.
  @Override
  public Object insertPublished(final RoutePublicationRow row,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert discards the row id; Unit is returned so the suspend function completes with no
          // value.
          __insertionAdapterOfRoutePublicationRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Upserts one completion by key, so repeated saves for the same key overwrite instead of adding
  // rows.
  @Override
  public Object saveCompletion(final RouteCompletionRow row,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // With OR REPLACE this never fails on a key conflict; the old row is removed first.
          __insertionAdapterOfRouteCompletionRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Upserts one collectible state by key, with the same overwrite rule as saveCompletion.
  @Override
  public Object saveCollectible(final RouteCollectibleRow row,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRouteCollectibleRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears current and lastKnownGood on all publications of journeyId; with no matching rows the
  // update changes nothing and still completes normally.
  @Override
  public Object archivePrevious(final String journeyId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it is handed back even if binding, the update or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfArchivePrevious.acquire();
        int _argIndex = 1;
        // journeyId is the only parameter, bound at position 1 to the single placeholder in the
        // UPDATE.
        _stmt.bindString(_argIndex, journeyId);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is ignored; the method only signals completion.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement so the next archivePrevious call can reuse it instead of
          // compiling a new one.
          __preparedStmtOfArchivePrevious.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one research package by its exact key and yields null when no row matches.
  @Override
  public Object packageById(final String packageKey,
      final Continuation<? super RoadResearchRow> $completion) {
    final String _sql = "SELECT * FROM research_packages_v2 WHERE packageKey=?";
    // Takes a pooled query object sized for one bind argument; it must be released once the query
    // has run, which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, packageKey);
    // The cancellation signal lets a cancelled coroutine interrupt the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this as a plain read on Room's query executor rather than inside a write
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoadResearchRow>() {
      @Override
      public RoadResearchRow call() throws Exception {
        // The query is not wrapped in a transaction, and null means no cancellation signal is
        // passed on to the cursor itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because the query uses SELECT *; a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfReleaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseState");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfPackageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "packageJson");
          final int _cursorIndexOfVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final RoadResearchRow _result;
          // Only the first row is read; packageKey is used as the lookup value, and if several
          // rows matched, any after the first would be ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final String _tmpReleaseState;
            _tmpReleaseState = _cursor.getString(_cursorIndexOfReleaseState);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final String _tmpPackageJson;
            _tmpPackageJson = _cursor.getString(_cursorIndexOfPackageJson);
            final long _tmpVerifiedAt;
            _tmpVerifiedAt = _cursor.getLong(_cursorIndexOfVerifiedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new RoadResearchRow(_tmpPackageKey,_tmpGameId,_tmpVersionId,_tmpResearchVersion,_tmpReleaseState,_tmpConfidence,_tmpPackageJson,_tmpVerifiedAt,_tmpCreatedAt);
          } else {
            // An empty result is returned as null, so callers must handle a missing package.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query both happen in finally so they run on
          // success and on any exception thrown while mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Yields the package for the given game and version with the highest researchVersion, or null if
  // none exists for that pair.
  @Override
  public Object latestPackage(final String gameId, final String versionId,
      final Continuation<? super RoadResearchRow> $completion) {
    // ORDER BY researchVersion DESC LIMIT 1 picks the newest research: with stored versions 2, 5
    // and 3 for the same game and version, only the row with 5 is returned.
    final String _sql = "SELECT * FROM research_packages_v2 WHERE gameId=? AND versionId=? ORDER BY researchVersion DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    // gameId binds to the first placeholder and versionId to the second, matching their order in
    // the WHERE clause.
    _argIndex = 2;
    _statement.bindString(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoadResearchRow>() {
      @Override
      public RoadResearchRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfReleaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseState");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfPackageJson = CursorUtil.getColumnIndexOrThrow(_cursor, "packageJson");
          final int _cursorIndexOfVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final RoadResearchRow _result;
          // LIMIT 1 guarantees at most one row, so moveToFirst is enough to decide between a
          // result and null.
          if (_cursor.moveToFirst()) {
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final String _tmpReleaseState;
            _tmpReleaseState = _cursor.getString(_cursorIndexOfReleaseState);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final String _tmpPackageJson;
            _tmpPackageJson = _cursor.getString(_cursorIndexOfPackageJson);
            final long _tmpVerifiedAt;
            _tmpVerifiedAt = _cursor.getLong(_cursorIndexOfVerifiedAt);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new RoadResearchRow(_tmpPackageKey,_tmpGameId,_tmpVersionId,_tmpResearchVersion,_tmpReleaseState,_tmpConfidence,_tmpPackageJson,_tmpVerifiedAt,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Yields the highest-roadmapVersion publication of the journey still flagged current, or null
  // when none is flagged, for example right after archivePrevious.
  @Override
  public Object current(final String journeyId,
      final Continuation<? super RoutePublicationRow> $completion) {
    // If several rows of the journey carry current=1, ORDER BY roadmapVersion DESC makes the
    // highest version win; with versions 3 and 4 both current, version 4 is returned.
    final String _sql = "SELECT * FROM route_publications_v2 WHERE journeyId=? AND current=1 ORDER BY roadmapVersion DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoutePublicationRow>() {
      @Override
      public RoutePublicationRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfRoadmapVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRouteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "routeJson");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLastKnownGood = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGood");
          final RoutePublicationRow _result;
          // Reads the twelve publication columns by their looked-up positions and rebuilds the row
          // in constructor order.
          if (_cursor.moveToFirst()) {
            final String _tmpPublicationId;
            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final int _tmpRoadmapVersion;
            _tmpRoadmapVersion = _cursor.getInt(_cursorIndexOfRoadmapVersion);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpRouteJson;
            _tmpRouteJson = _cursor.getString(_cursorIndexOfRouteJson);
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            final boolean _tmpCurrent;
            final int _tmp;
            // current is stored as an integer and decoded as true for any nonzero value, the
            // inverse of the 1/0 encoding in the insert adapter.
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpLastKnownGood;
            final int _tmp_1;
            // lastKnownGood is decoded the same way as current.
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastKnownGood);
            _tmpLastKnownGood = _tmp_1 != 0;
            _result = new RoutePublicationRow(_tmpPublicationId,_tmpJourneyId,_tmpGameId,_tmpVersionId,_tmpPackageKey,_tmpResearchVersion,_tmpRoadmapVersion,_tmpStatus,_tmpRouteJson,_tmpPublishedAt,_tmpCurrent,_tmpLastKnownGood);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Yields the highest-roadmapVersion publication of the journey flagged lastKnownGood, or null
  // when none is flagged.
  @Override
  public Object lastGood(final String journeyId,
      final Continuation<? super RoutePublicationRow> $completion) {
    // Same selection rule as current() but on the lastKnownGood flag; the two can point at
    // different rows because each flag is set per row independently.
    final String _sql = "SELECT * FROM route_publications_v2 WHERE journeyId=? AND lastKnownGood=1 ORDER BY roadmapVersion DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoutePublicationRow>() {
      @Override
      public RoutePublicationRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfRoadmapVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRouteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "routeJson");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLastKnownGood = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGood");
          final RoutePublicationRow _result;
          if (_cursor.moveToFirst()) {
            final String _tmpPublicationId;
            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final int _tmpRoadmapVersion;
            _tmpRoadmapVersion = _cursor.getInt(_cursorIndexOfRoadmapVersion);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpRouteJson;
            _tmpRouteJson = _cursor.getString(_cursorIndexOfRouteJson);
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpLastKnownGood;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastKnownGood);
            _tmpLastKnownGood = _tmp_1 != 0;
            _result = new RoutePublicationRow(_tmpPublicationId,_tmpJourneyId,_tmpGameId,_tmpVersionId,_tmpPackageKey,_tmpResearchVersion,_tmpRoadmapVersion,_tmpStatus,_tmpRouteJson,_tmpPublishedAt,_tmpCurrent,_tmpLastKnownGood);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that emits the journey's full publication list, newest roadmapVersion first,
  // and re-emits after each change to route_publications_v2.
  @Override
  public Flow<List<RoutePublicationRow>> history(final String journeyId) {
    // No LIMIT, so every publication of the journey is loaded on each emission, including archived
    // ones with both flags cleared.
    final String _sql = "SELECT * FROM route_publications_v2 WHERE journeyId=? ORDER BY roadmapVersion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    // The table array tells Room which table to observe; any write to route_publications_v2, even
    // for another journey, re-runs this Callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"route_publications_v2"}, new Callable<List<RoutePublicationRow>>() {
      @Override
      public List<RoutePublicationRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfRoadmapVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRouteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "routeJson");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLastKnownGood = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGood");
          // The list is sized from the row count up front; a journey with no publications yields
          // an empty list, never null.
          final List<RoutePublicationRow> _result = new ArrayList<RoutePublicationRow>(_cursor.getCount());
          // moveToNext walks every row from before the first one, so rows are added in the ORDER
          // BY order.
          while (_cursor.moveToNext()) {
            final RoutePublicationRow _item;
            final String _tmpPublicationId;
            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final int _tmpRoadmapVersion;
            _tmpRoadmapVersion = _cursor.getInt(_cursorIndexOfRoadmapVersion);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpRouteJson;
            _tmpRouteJson = _cursor.getString(_cursorIndexOfRouteJson);
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpLastKnownGood;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastKnownGood);
            _tmpLastKnownGood = _tmp_1 != 0;
            _item = new RoutePublicationRow(_tmpPublicationId,_tmpJourneyId,_tmpGameId,_tmpVersionId,_tmpPackageKey,_tmpResearchVersion,_tmpRoadmapVersion,_tmpStatus,_tmpRouteJson,_tmpPublishedAt,_tmpCurrent,_tmpLastKnownGood);
            _result.add(_item);
          }
          // Unlike the one-shot reads, the query is not released here because the Flow runs this
          // Callable again on every change.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when the Callable itself is garbage collected, since it
      // is reused for every emission until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow that emits the journey's current publication, or null when none is flagged, and
  // re-emits after each change to route_publications_v2.
  @Override
  public Flow<RoutePublicationRow> watchCurrent(final String journeyId) {
    // Unlike current(), this query has no ORDER BY, so which row is emitted is fixed by the query
    // alone only when at most one row of the journey has current=1.
    final String _sql = "SELECT * FROM route_publications_v2 WHERE journeyId=? AND current=1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    // Observes the same table as history(), so both Flows re-query on the same writes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"route_publications_v2"}, new Callable<RoutePublicationRow>() {
      @Override
      public RoutePublicationRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPackageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "packageKey");
          final int _cursorIndexOfResearchVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "researchVersion");
          final int _cursorIndexOfRoadmapVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRouteJson = CursorUtil.getColumnIndexOrThrow(_cursor, "routeJson");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLastKnownGood = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGood");
          final RoutePublicationRow _result;
          // Only the first row is mapped; an empty result is emitted as null rather than ending
          // the Flow.
          if (_cursor.moveToFirst()) {
            final String _tmpPublicationId;
            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpPackageKey;
            _tmpPackageKey = _cursor.getString(_cursorIndexOfPackageKey);
            final int _tmpResearchVersion;
            _tmpResearchVersion = _cursor.getInt(_cursorIndexOfResearchVersion);
            final int _tmpRoadmapVersion;
            _tmpRoadmapVersion = _cursor.getInt(_cursorIndexOfRoadmapVersion);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpRouteJson;
            _tmpRouteJson = _cursor.getString(_cursorIndexOfRouteJson);
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            final boolean _tmpCurrent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCurrent);
            _tmpCurrent = _tmp != 0;
            final boolean _tmpLastKnownGood;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLastKnownGood);
            _tmpLastKnownGood = _tmp_1 != 0;
            _result = new RoutePublicationRow(_tmpPublicationId,_tmpJourneyId,_tmpGameId,_tmpVersionId,_tmpPackageKey,_tmpResearchVersion,_tmpRoadmapVersion,_tmpStatus,_tmpRouteJson,_tmpPublishedAt,_tmpCurrent,_tmpLastKnownGood);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in history(): the bound query lives as long as this Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Yields the highest roadmapVersion stored for the journey, or 0 when the journey has no
  // publications.
  @Override
  public Object latestVersion(final String journeyId,
      final Continuation<? super Integer> $completion) {
    // MAX over no rows is NULL, and COALESCE turns it into 0; with versions 1, 3 and 2 stored, the
    // result is 3.
    final String _sql = "SELECT COALESCE(MAX(roadmapVersion),0) FROM route_publications_v2 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns exactly one row, so the value is read from
          // column 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // Falls back to 0, the same value COALESCE gives for an empty journey.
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

  // Returns a Flow of every completion row of the journey, re-emitted after each write to
  // route_completions_v2; the order of rows is not specified because the query has no ORDER BY.
  @Override
  public Flow<List<RouteCompletionRow>> completions(final String journeyId) {
    final String _sql = "SELECT * FROM route_completions_v2 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    // Only the completions table is observed, so publication or collectible writes do not trigger
    // a new emission here.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"route_completions_v2"}, new Callable<List<RouteCompletionRow>>() {
      @Override
      public List<RouteCompletionRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "detection");
          final int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Each emission builds a new list; a journey with no completions emits an empty list.
          final List<RouteCompletionRow> _result = new ArrayList<RouteCompletionRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouteCompletionRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final String _tmpDetection;
            _tmpDetection = _cursor.getString(_cursorIndexOfDetection);
            final String _tmpSignal;
            // isNull is checked before getString so a stored NULL signal comes back as null,
            // matching the bindNull path on insert.
            if (_cursor.isNull(_cursorIndexOfSignal)) {
              _tmpSignal = null;
            } else {
              _tmpSignal = _cursor.getString(_cursorIndexOfSignal);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new RouteCompletionRow(_tmpKey,_tmpJourneyId,_tmpTaskId,_tmpCompleted,_tmpDetection,_tmpSignal,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is kept until the Callable is collected, because every emission rebinds
      // nothing and reruns the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of completions(): same query and mapping, but it runs once and releases the
  // query in finally instead of on collection.
  @Override
  public Object completionsNow(final String journeyId,
      final Continuation<? super List<RouteCompletionRow>> $completion) {
    // Same SQL as completions(), without ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM route_completions_v2 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RouteCompletionRow>>() {
      @Override
      public List<RouteCompletionRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "detection");
          final int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // An empty journey produces an empty list.
          final List<RouteCompletionRow> _result = new ArrayList<RouteCompletionRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouteCompletionRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpTaskId;
            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            final boolean _tmpCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp != 0;
            final String _tmpDetection;
            _tmpDetection = _cursor.getString(_cursorIndexOfDetection);
            final String _tmpSignal;
            // Same NULL handling for signal as in completions().
            if (_cursor.isNull(_cursorIndexOfSignal)) {
              _tmpSignal = null;
            } else {
              _tmpSignal = _cursor.getString(_cursorIndexOfSignal);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new RouteCompletionRow(_tmpKey,_tmpJourneyId,_tmpTaskId,_tmpCompleted,_tmpDetection,_tmpSignal,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every collectible row of the journey once; there is no Flow variant for collectibles
  // among these methods.
  @Override
  public Object collectiblesNow(final String journeyId,
      final Continuation<? super List<RouteCollectibleRow>> $completion) {
    // Filters on journeyId only, so rows of all groups of the journey come back together in
    // unspecified order.
    final String _sql = "SELECT * FROM route_collectibles_v2 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RouteCollectibleRow>>() {
      @Override
      public List<RouteCollectibleRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAudit = CursorUtil.getColumnIndexOrThrow(_cursor, "audit");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized from the row count; no matching rows gives an empty list.
          final List<RouteCollectibleRow> _result = new ArrayList<RouteCollectibleRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouteCollectibleRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpAudit;
            _tmpAudit = _cursor.getString(_cursorIndexOfAudit);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // All seven collectible columns are read as non-null strings or longs, mirroring the
            // insert adapter, which binds none of them as NULL.
            _item = new RouteCollectibleRow(_tmpKey,_tmpJourneyId,_tmpGroupId,_tmpItemId,_tmpState,_tmpAudit,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts all publications of the journey, archived or not.
  @Override
  public Object publicationCount(final String journeyId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields one row, with 0 when the journey has no publications.
    final String _sql = "SELECT COUNT(*) FROM route_publications_v2 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The single aggregate value sits in column 0; the else branch's 0 matches COUNT's own
          // result for no rows.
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

  // Reports that no type converters are needed, since every column here maps to a string, number
  // or boolean stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
