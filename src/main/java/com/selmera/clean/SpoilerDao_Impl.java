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

/**
 * Room DAO over spoiler_rules_v6 and spoiler_overrides_v6; every method suspends.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpoilerDao_Impl implements SpoilerDao {
  private final RoomDatabase __db;

  // Each adapter compiles its INSERT once and reuses it, rebinding all seven columns per row.
  private final EntityInsertionAdapter<SpoilerRuleRow> __insertionAdapterOfSpoilerRuleRow;

  private final EntityInsertionAdapter<SpoilerOverrideRow> __insertionAdapterOfSpoilerOverrideRow;

  // One DELETE statement shared by every deleteOverride call; it must be acquired and released
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOverride;

  public SpoilerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpoilerRuleRow = new EntityInsertionAdapter<SpoilerRuleRow>(__db) {
      @Override
      protected String createQuery() {
        // The column list order defines the bind indexes below; moving a column here means
        // renumbering every bind call.
        return "INSERT OR REPLACE INTO `spoiler_rules_v6` (`key`,`journeyId`,`contentId`,`version`,`payload`,`verified`,`publishedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SpoilerRuleRow entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getContentId());
        // version comes from an int, so it always fits the getInt read used by the queries.
        statement.bindLong(4, entity.getVersion());
        statement.bindString(5, entity.getPayload());
        // SQLite has no boolean type, so verified is stored as 1 or 0.
        final int _tmp = entity.getVerified() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getPublishedAt());
      }
    };
    this.__insertionAdapterOfSpoilerOverrideRow = new EntityInsertionAdapter<SpoilerOverrideRow>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `spoiler_overrides_v6` (`key`,`journeyId`,`contentId`,`scope`,`revealedAt`,`expiresAt`,`reason`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SpoilerOverrideRow entity) {
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getContentId());
        statement.bindString(4, entity.getScope());
        statement.bindLong(5, entity.getRevealedAt());
        // expiresAt is a nullable Long; binding NULL explicitly keeps "no expiry" stored as NULL
        // instead of failing to unbox.
        if (entity.getExpiresAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getExpiresAt());
        }
        statement.bindString(7, entity.getReason());
      }
    };
    this.__preparedStmtOfDeleteOverride = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // key is the only parameter, so a key with no row deletes nothing and raises no error.
        final String _query = "DELETE FROM spoiler_overrides_v6 WHERE key=?";
        return _query;
      }
    };
  }

  @Override
  public Object rules(final String journeyId, final Continuation<? super List<SpoilerRuleRow>> $completion) {
    final String _sql = "SELECT * FROM spoiler_rules_v6 WHERE journeyId=? ORDER BY publishedAt DESC";
    // The query object comes from a shared pool sized for one argument and must be released after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    // Cancelling the calling coroutine signals this, so a long query can stop early.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read without a transaction, so each query sees the rows committed
    // when it runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpoilerRuleRow>>() {
      @Override
      public List<SpoilerRuleRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once before the loop; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          // Sized from the row count; with no matching rows the result is an empty list, never
          // null.
          final List<SpoilerRuleRow> _result = new ArrayList<SpoilerRuleRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpoilerRuleRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // Any non-zero value counts as verified, not only 1.
            _tmpVerified = _tmp != 0;
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            _item = new SpoilerRuleRow(_tmpKey,_tmpJourneyId,_tmpContentId,_tmpVersion,_tmpPayload,_tmpVerified,_tmpPublishedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool, on both success and
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object ruleVersions(final String journey, final String contentId, final Continuation<? super List<SpoilerRuleRow>> $completion) {
    final String _sql = "SELECT * FROM spoiler_rules_v6 WHERE journeyId=? AND contentId=? ORDER BY version DESC";
    // Two placeholders: journeyId is bound first and contentId second, matching their order in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journey);
    _argIndex = 2;
    _statement.bindString(_argIndex, contentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpoilerRuleRow>>() {
      @Override
      public List<SpoilerRuleRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same row mapping as rules(); keep both in step when columns change.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final List<SpoilerRuleRow> _result = new ArrayList<SpoilerRuleRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpoilerRuleRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            _tmpVerified = _tmp != 0;
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            _item = new SpoilerRuleRow(_tmpKey,_tmpJourneyId,_tmpContentId,_tmpVersion,_tmpPayload,_tmpVerified,_tmpPublishedAt);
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

  @Override
  public Object rulesCount(final String journeyId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM spoiler_rules_v6 WHERE journeyId=?";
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
          // COUNT(*) always yields one row; the zero branch only guards against an empty cursor.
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
  public Object putRule(final SpoilerRuleRow row, final Continuation<? super Unit> $completion) {
    // Passing true runs the write in a transaction; when called inside the repository's
    // withTransaction it joins that outer transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Nested inside an outer transaction, this insert is rolled back if the outer one fails.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpoilerRuleRow.insert(row);
          // Marked successful only after the insert returns; an exception skips this line and
          // endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object override(final String key, final Continuation<? super SpoilerOverrideRow> $completion) {
    final String _sql = "SELECT * FROM spoiler_overrides_v6 WHERE key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SpoilerOverrideRow>() {
      @Override
      public SpoilerOverrideRow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfRevealedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "revealedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final SpoilerOverrideRow _result;
          // Only the first row is read; no match returns null rather than throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpScope;
            _tmpScope = _cursor.getString(_cursorIndexOfScope);
            final long _tmpRevealedAt;
            _tmpRevealedAt = _cursor.getLong(_cursorIndexOfRevealedAt);
            final Long _tmpExpiresAt;
            // Checked before getLong so a stored NULL stays null instead of being read back as a
            // time.
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt = null;
            } else {
              _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            }
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            _result = new SpoilerOverrideRow(_tmpKey,_tmpJourneyId,_tmpContentId,_tmpScope,_tmpRevealedAt,_tmpExpiresAt,_tmpReason);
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
  public Object overrides(final String journeyId, final Continuation<? super List<SpoilerOverrideRow>> $completion) {
    // No ORDER BY, so callers must not rely on the order of the returned overrides.
    final String _sql = "SELECT * FROM spoiler_overrides_v6 WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, journeyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpoilerOverrideRow>>() {
      @Override
      public List<SpoilerOverrideRow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfRevealedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "revealedAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final List<SpoilerOverrideRow> _result = new ArrayList<SpoilerOverrideRow>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpoilerOverrideRow _item;
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final String _tmpScope;
            _tmpScope = _cursor.getString(_cursorIndexOfScope);
            final long _tmpRevealedAt;
            _tmpRevealedAt = _cursor.getLong(_cursorIndexOfRevealedAt);
            final Long _tmpExpiresAt;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmpExpiresAt = null;
            } else {
              _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            }
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            _item = new SpoilerOverrideRow(_tmpKey,_tmpJourneyId,_tmpContentId,_tmpScope,_tmpRevealedAt,_tmpExpiresAt,_tmpReason);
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

  @Override
  public Object putOverride(final SpoilerOverrideRow row, final Continuation<? super Unit> $completion) {
    // Same transaction pattern as putRule: a failed insert leaves the stored override unchanged.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpoilerOverrideRow.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOverride(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound outside the transaction and released in the
        // outer finally, so it is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOverride.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, key);
        try {
          __db.beginTransaction();
          try {
            // The affected row count is ignored; deleting a missing key is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteOverride.release(_stmt);
        }
      }
    }, $completion);
  }

  // Every column maps directly to a String, number or boolean, so no type converters are
  // registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
