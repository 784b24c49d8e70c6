/*
 * Reads and writes the home screen's Room tables through one RoomDatabase. Each save method runs
 * an INSERT OR REPLACE inside its own transaction, through a per-table insertion adapter built in
 * the constructor, so a row that collides with a stored one overwrites it. Flow queries rerun
 * whenever their single listed table is written, and they keep their pooled query until the flow's
 * callable is finalized. The suspend queries read once and release their query in a finally block.
 * The active journey is one row keyed by the literal 'home', and every trophy read and count here
 * sees only rows with sourceVerified = 1.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the home hub tables (active journey, play activity, platinum goal, trophy unlocks
 * and opened games). Flow methods re-emit when their table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeDao_Impl implements HomeDao {
  // Database shared by every adapter, query and transaction below. The adapters built in the
  // constructor keep their own reference to it, which they use to compile and run their inserts.
  private final RoomDatabase __db;

  // One insertion adapter per home table. Each one supplies its INSERT OR REPLACE text through
  // createQuery and fills the placeholders from an entity in bind, by position. The bind order
  // therefore has to follow the column list in the SQL exactly.
  private final EntityInsertionAdapter<HomeActiveJourneyRow> __insertionAdapterOfHomeActiveJourneyRow;

  private final EntityInsertionAdapter<HomePlatinumGoalRow> __insertionAdapterOfHomePlatinumGoalRow;

  private final EntityInsertionAdapter<HomePlayActivityRow> __insertionAdapterOfHomePlayActivityRow;

  private final EntityInsertionAdapter<HomeGameOpenRow> __insertionAdapterOfHomeGameOpenRow;

  private final EntityInsertionAdapter<HomeTrophyUnlockRow> __insertionAdapterOfHomeTrophyUnlockRow;

  public HomeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // This adapter writes whatever singleton value the row carries, but both reads select
    // singleton='home'. A row saved with any other singleton is stored and never returned, so rows
    // passed to selectJourney need singleton set to 'home' to become visible.
    this.__insertionAdapterOfHomeActiveJourneyRow = new EntityInsertionAdapter<HomeActiveJourneyRow>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE is what lets selectJourney switch journeys. When the new row collides with
        // the stored one on a key or unique column, SQLite deletes the old row before inserting
        // the new one.
        return "INSERT OR REPLACE INTO `home_active_journey_v7` (`singleton`,`journeyId`,`selectedAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final HomeActiveJourneyRow entity) {
        statement.bindString(1, entity.getSingleton());
        statement.bindString(2, entity.getJourneyId());
        statement.bindLong(3, entity.getSelectedAt());
      }
    };
    this.__insertionAdapterOfHomePlatinumGoalRow = new EntityInsertionAdapter<HomePlatinumGoalRow>(__db) {
      @Override
      protected String createQuery() {
        // goal and goalNow look rows up by year alone and keep only the first row the cursor
        // yields, so one row per year is what those reads expect. Target and current are stored as
        // plain integers with no range check here.
        return "INSERT OR REPLACE INTO `home_platinum_goal_v7` (`year`,`target`,`current`,`updatedAt`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final HomePlatinumGoalRow entity) {
        statement.bindLong(1, entity.getYear());
        statement.bindLong(2, entity.getTarget());
        statement.bindLong(3, entity.getCurrent());
        statement.bindLong(4, entity.getUpdatedAt());
      }
    };
    // Activity rows pair a journeyId with its last play time. Nothing in this DAO links them to
    // the active journey row, so selectJourney and saveActivity write their tables independently
    // of each other.
    this.__insertionAdapterOfHomePlayActivityRow = new EntityInsertionAdapter<HomePlayActivityRow>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `home_play_activity_v7` (`journeyId`,`lastPlayedAt`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final HomePlayActivityRow entity) {
        statement.bindString(1, entity.getJourneyId());
        statement.bindLong(2, entity.getLastPlayedAt());
      }
    };
    // Opened games are recorded by gameId rather than by journeyId, in a table separate from the
    // journey and activity tables.
    this.__insertionAdapterOfHomeGameOpenRow = new EntityInsertionAdapter<HomeGameOpenRow>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `home_game_open_v8` (`gameId`,`lastOpenedAt`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final HomeGameOpenRow entity) {
        statement.bindString(1, entity.getGameId());
        statement.bindLong(2, entity.getLastOpenedAt());
      }
    };
    this.__insertionAdapterOfHomeTrophyUnlockRow = new EntityInsertionAdapter<HomeTrophyUnlockRow>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders, filled in bind below from position 1 to 12 in this exact column
        // order. Adding or moving a column means changing the SQL list and the bind calls
        // together.
        return "INSERT OR REPLACE INTO `home_trophy_unlock_v7` (`id`,`gameId`,`versionId`,`platform`,`title`,`earnedAt`,`trophyType`,`rarity`,`iconDrawable`,`spoilerRuleId`,`spoilerSafe`,`sourceVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final HomeTrophyUnlockRow entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getVersionId());
        statement.bindString(4, entity.getPlatform());
        statement.bindString(5, entity.getTitle());
        statement.bindLong(6, entity.getEarnedAt());
        // trophyType, rarity, iconDrawable and spoilerRuleId are nullable, so each one is checked
        // and bound with bindNull when absent. The five text columns before them are bound
        // directly and are expected to hold non-null strings.
        if (entity.getTrophyType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getTrophyType());
        }
        if (entity.getRarity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRarity());
        }
        if (entity.getIconDrawable() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIconDrawable());
        }
        if (entity.getSpoilerRuleId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSpoilerRuleId());
        }
        // Booleans are stored as 1 or 0. The reads and trustedTrophyCount filter on
        // sourceVerified=1, so a row saved with sourceVerified false stays in the table but is
        // never returned by this DAO.
        final int _tmp = entity.getSpoilerSafe() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = entity.getSourceVerified() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
      }
    };
  }

  @Override
  public Flow<HomeActiveJourneyRow> activeJourney() {
    // The fixed key and LIMIT 1 give at most one row. When no selection has been saved yet, the
    // callable returns null, and null is what the flow emits.
    final String _sql = "SELECT * FROM home_active_journey_v7 WHERE singleton='home' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because only home_active_journey_v7 is listed, any write to that table (selectJourney, for
    // example) invalidates the flow. The flow then reruns the same query and emits the row as read
    // at that moment.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_active_journey_v7"}, new Callable<HomeActiveJourneyRow>() {
      @Override
      public HomeActiveJourneyRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSingleton = CursorUtil.getColumnIndexOrThrow(_cursor, "singleton");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfSelectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAt");
          final HomeActiveJourneyRow _result;
          // moveToFirst returns false on an empty result, and that is the only path that yields
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpSingleton;
            _tmpSingleton = _cursor.getString(_cursorIndexOfSingleton);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final long _tmpSelectedAt;
            _tmpSelectedAt = _cursor.getLong(_cursorIndexOfSelectedAt);
            _result = new HomeActiveJourneyRow(_tmpSingleton,_tmpJourneyId,_tmpSelectedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The flow reruns its query on each invalidation, so the pooled query cannot be released
      // after one read. It goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object activeJourneyNow(final Continuation<? super HomeActiveJourneyRow> $completion) {
    // One-shot counterpart of activeJourney for suspend callers that need the current row once. It
    // returns null in the same way when nothing is selected.
    final String _sql = "SELECT * FROM home_active_journey_v7 WHERE singleton='home' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine stop the running query. The pooled query
    // is released in the finally block below, because nothing reuses it after this single read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HomeActiveJourneyRow>() {
      @Override
      public HomeActiveJourneyRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSingleton = CursorUtil.getColumnIndexOrThrow(_cursor, "singleton");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfSelectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAt");
          final HomeActiveJourneyRow _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSingleton;
            _tmpSingleton = _cursor.getString(_cursorIndexOfSingleton);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final long _tmpSelectedAt;
            _tmpSelectedAt = _cursor.getLong(_cursorIndexOfSelectedAt);
            _result = new HomeActiveJourneyRow(_tmpSingleton,_tmpJourneyId,_tmpSelectedAt);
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

  @Override
  public Flow<HomePlatinumGoalRow> goal(final int year) {
    final String _sql = "SELECT * FROM home_platinum_goal_v7 WHERE year=?";
    // year is bound once here, so the returned flow always watches the same year; to follow
    // another year, call goal again with that year. A write to the goals table for any year reruns
    // the query, and the flow emits its row again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_platinum_goal_v7"}, new Callable<HomePlatinumGoalRow>() {
      @Override
      public HomePlatinumGoalRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final HomePlatinumGoalRow _result;
          if (_cursor.moveToFirst()) {
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpTarget;
            _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
            final int _tmpCurrent;
            _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new HomePlatinumGoalRow(_tmpYear,_tmpTarget,_tmpCurrent,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads the goal for one year once. It returns null when no row has that year, for example
  // goalNow(2025) before any saveGoal call for 2025.
  @Override
  public Object goalNow(final int year, final Continuation<? super HomePlatinumGoalRow> $completion) {
    final String _sql = "SELECT * FROM home_platinum_goal_v7 WHERE year=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, year);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HomePlatinumGoalRow>() {
      @Override
      public HomePlatinumGoalRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final HomePlatinumGoalRow _result;
          if (_cursor.moveToFirst()) {
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpTarget;
            _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
            final int _tmpCurrent;
            _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new HomePlatinumGoalRow(_tmpYear,_tmpTarget,_tmpCurrent,_tmpUpdatedAt);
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

  @Override
  public Flow<List<HomePlayActivityRow>> activities() {
    // Most recent play first. The list is presized from the cursor count and is empty rather than
    // null when nothing has been played.
    final String _sql = "SELECT * FROM home_play_activity_v7 ORDER BY lastPlayedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_play_activity_v7"}, new Callable<List<HomePlayActivityRow>>() {
      @Override
      public List<HomePlayActivityRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfLastPlayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedAt");
          final List<HomePlayActivityRow> _result = new ArrayList<HomePlayActivityRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HomePlayActivityRow _item;
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final long _tmpLastPlayedAt;
            _tmpLastPlayedAt = _cursor.getLong(_cursorIndexOfLastPlayedAt);
            _item = new HomePlayActivityRow(_tmpJourneyId,_tmpLastPlayedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<HomeTrophyUnlockRow>> trustedTrophies() {
    // Only rows with sourceVerified=1 are returned, newest earnedAt first. An unlock saved with
    // the flag false never appears here, although it still occupies its row in the table.
    final String _sql = "SELECT * FROM home_trophy_unlock_v7 WHERE sourceVerified=1 ORDER BY earnedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_trophy_unlock_v7"}, new Callable<List<HomeTrophyUnlockRow>>() {
      @Override
      public List<HomeTrophyUnlockRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEarnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedAt");
          final int _cursorIndexOfTrophyType = CursorUtil.getColumnIndexOrThrow(_cursor, "trophyType");
          final int _cursorIndexOfRarity = CursorUtil.getColumnIndexOrThrow(_cursor, "rarity");
          final int _cursorIndexOfIconDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDrawable");
          final int _cursorIndexOfSpoilerRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "spoilerRuleId");
          final int _cursorIndexOfSpoilerSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "spoilerSafe");
          final int _cursorIndexOfSourceVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceVerified");
          final List<HomeTrophyUnlockRow> _result = new ArrayList<HomeTrophyUnlockRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HomeTrophyUnlockRow _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpEarnedAt;
            _tmpEarnedAt = _cursor.getLong(_cursorIndexOfEarnedAt);
            final String _tmpTrophyType;
            // isNull is checked before getString, so a SQL NULL in a nullable column becomes null
            // on the row object.
            if (_cursor.isNull(_cursorIndexOfTrophyType)) {
              _tmpTrophyType = null;
            } else {
              _tmpTrophyType = _cursor.getString(_cursorIndexOfTrophyType);
            }
            final String _tmpRarity;
            if (_cursor.isNull(_cursorIndexOfRarity)) {
              _tmpRarity = null;
            } else {
              _tmpRarity = _cursor.getString(_cursorIndexOfRarity);
            }
            final String _tmpIconDrawable;
            if (_cursor.isNull(_cursorIndexOfIconDrawable)) {
              _tmpIconDrawable = null;
            } else {
              _tmpIconDrawable = _cursor.getString(_cursorIndexOfIconDrawable);
            }
            final String _tmpSpoilerRuleId;
            if (_cursor.isNull(_cursorIndexOfSpoilerRuleId)) {
              _tmpSpoilerRuleId = null;
            } else {
              _tmpSpoilerRuleId = _cursor.getString(_cursorIndexOfSpoilerRuleId);
            }
            final boolean _tmpSpoilerSafe;
            final int _tmp;
            // Any nonzero integer reads back as true, which matches the 1 written by the adapter;
            // 0 reads back as false.
            _tmp = _cursor.getInt(_cursorIndexOfSpoilerSafe);
            _tmpSpoilerSafe = _tmp != 0;
            final boolean _tmpSourceVerified;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSourceVerified);
            _tmpSourceVerified = _tmp_1 != 0;
            _item = new HomeTrophyUnlockRow(_tmpId,_tmpGameId,_tmpVersionId,_tmpPlatform,_tmpTitle,_tmpEarnedAt,_tmpTrophyType,_tmpRarity,_tmpIconDrawable,_tmpSpoilerRuleId,_tmpSpoilerSafe,_tmpSourceVerified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<HomeGameOpenRow>> openedGames() {
    // Opened games, most recently opened first. A row with a newer lastOpenedAt sorts ahead of
    // older ones as soon as it is written.
    final String _sql = "SELECT * FROM home_game_open_v8 ORDER BY lastOpenedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"home_game_open_v8"}, new Callable<List<HomeGameOpenRow>>() {
      @Override
      public List<HomeGameOpenRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfLastOpenedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOpenedAt");
          final List<HomeGameOpenRow> _result = new ArrayList<HomeGameOpenRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HomeGameOpenRow _item;
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final long _tmpLastOpenedAt;
            _tmpLastOpenedAt = _cursor.getLong(_cursorIndexOfLastOpenedAt);
            _item = new HomeGameOpenRow(_tmpGameId,_tmpLastOpenedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object trustedTrophyCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) returns exactly one row even on an empty table, so the result is the number of
    // verified unlocks. The else branch returning 0 only covers a cursor with no row at all.
    final String _sql = "SELECT COUNT(*) FROM home_trophy_unlock_v7 WHERE sourceVerified=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  @Override
  public Object journeyVerifiedUnlockCount(final String gameId, final String versionId, final Continuation<? super Integer> $completion) {
    // Both strings must match exactly. With gameId 'g1' and versionId 'v2', verified unlocks
    // stored under 'g1' with any other versionId are not counted, and unverified ones are never
    // counted.
    final String _sql = "SELECT COUNT(*) FROM home_trophy_unlock_v7 WHERE gameId=? AND versionId=? AND sourceVerified=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    _argIndex = 2;
    _statement.bindString(_argIndex, versionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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

  @Override
  public Object selectJourney(final HomeActiveJourneyRow row, final Continuation<? super Unit> $completion) {
    // inTransaction true runs the block through Room's transaction path. The insert commits only
    // after setTransactionSuccessful. If insert throws, endTransaction rolls the write back and
    // the exception reaches the suspending caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomeActiveJourneyRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveGoal(final HomePlatinumGoalRow row, final Continuation<? super Unit> $completion) {
    // Every column of the goal, including updatedAt, comes from the argument. Nothing here derives
    // current from the trophy table or increments it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomePlatinumGoalRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveActivity(final HomePlayActivityRow row, final Continuation<? super Unit> $completion) {
    // The row is written exactly as given. lastPlayedAt is not compared with any stored value, so
    // an older timestamp overwrites a newer one whenever the two rows collide.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomePlayActivityRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveOpenedGame(final HomeGameOpenRow row, final Continuation<? super Unit> $completion) {
    // lastOpenedAt is taken from the row as passed; nothing here stamps the current time.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomeGameOpenRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTrustedUnlock(final HomeTrophyUnlockRow row, final Continuation<? super Unit> $completion) {
    // The row is written exactly as passed, including its sourceVerified flag. The method does not
    // set the flag itself, so a row must carry sourceVerified true to show up in trustedTrophies
    // and the two counts.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHomeTrophyUnlockRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list, because every column here is text, an integer or a boolean held as 0/1,
  // so no type converters are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
