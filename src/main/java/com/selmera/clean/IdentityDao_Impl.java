/*
 * Stores the game identity model in Room. It covers games, versions and journeys, connected
 * platform accounts and the records they report, mappings from a platform's game id to a game and
 * version, an audit of match decisions, sync conflicts and checkpoints, game relationships, and
 * canonical, version and journey metadata. Saves run a per-table insertion adapter inside a
 * transaction, mostly INSERT OR REPLACE, so a colliding row is overwritten; the audit and
 * relationship adapters use INSERT OR ABORT and fail on a duplicate. Observed lists are Flows that
 * rerun when their table changes, and every other read is a one-shot suspend call.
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
 * Room DAO over the identity tables: platform accounts and records, mappings, the identity audit,
 * conflicts, checkpoints, relationships and the canonical registry, plus the game rows they link to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl implements IdentityDao {
  // Database behind every adapter, the shared update statement and all queries. The transactions
  // begun in the save methods are on this instance, and the one-shot reads run against it through
  // CoroutinesRoom.
  private final RoomDatabase __db;

  // Adapters for the three core game tables. addGame, addVersion and addJourney call
  // insertAndReturnId on them, while updateJourney reuses the journey adapter through a plain
  // insert that returns nothing.
  private final EntityInsertionAdapter<GameEntity> __insertionAdapterOfGameEntity;

  private final EntityInsertionAdapter<VersionEntity> __insertionAdapterOfVersionEntity;

  private final EntityInsertionAdapter<JourneyEntity> __insertionAdapterOfJourneyEntity;

  // Account and record adapters. saveAccount and saveRecord write through them, and
  // observeAccounts, observeRecords, account, record and recordCount read the same two tables
  // back.
  private final EntityInsertionAdapter<PlatformAccountEntity> __insertionAdapterOfPlatformAccountEntity;

  private final EntityInsertionAdapter<PlatformRecordEntity> __insertionAdapterOfPlatformRecordEntity;

  // Mapping and audit adapters. Saving a mapping can overwrite an existing row, while the audit
  // adapter only adds rows, so the audit keeps a sequence of decisions that the mapping table
  // alone does not.
  private final EntityInsertionAdapter<IdentityMappingEntity> __insertionAdapterOfIdentityMappingEntity;

  private final EntityInsertionAdapter<IdentityAuditEntity> __insertionAdapterOfIdentityAuditEntity;

  // Conflict and checkpoint adapters. This class closes conflicts only through the shared UPDATE
  // below, and that update leaves resolved rows in place, so they still appear in conflicts().
  private final EntityInsertionAdapter<SyncConflictEntity> __insertionAdapterOfSyncConflictEntity;

  private final EntityInsertionAdapter<SyncCheckpointEntity> __insertionAdapterOfSyncCheckpointEntity;

  // Apart from the audit, this is the only adapter without REPLACE: a relationship that collides
  // with a stored one makes saveRelationship throw instead of overwriting it.
  private final EntityInsertionAdapter<GameRelationshipEntity> __insertionAdapterOfGameRelationshipEntity;

  // Adapters for the three metadata tables, each writing with REPLACE. upsertCanonical,
  // saveVersionMeta and saveJourneyMeta therefore overwrite whole rows, and no column is merged
  // with what was stored before.
  private final EntityInsertionAdapter<CanonicalRegistryEntity> __insertionAdapterOfCanonicalRegistryEntity;

  private final EntityInsertionAdapter<VersionMetadataEntity> __insertionAdapterOfVersionMetadataEntity;

  private final EntityInsertionAdapter<JourneyMetadataEntity> __insertionAdapterOfJourneyMetadataEntity;

  // Compiled once and shared. acquire hands out the statement for one call and release returns it,
  // so resolveRecordConflicts releases it in a finally block even when the update fails.
  private final SharedSQLiteStatement __preparedStmtOfResolveRecordConflicts;

  public IdentityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // A game is three required strings. Its canonicalId is stored as given, and this DAO does not
    // check it against canonical_registry.
    this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<GameEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `games` (`id`,`name`,`canonicalId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GameEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCanonicalId());
      }
    };
    // A version links a game to a platform's product id, and versionsForPlatformId finds versions
    // by exactly these platform and productId values. artOverride is the one optional column and
    // is stored as NULL when absent.
    this.__insertionAdapterOfVersionEntity = new EntityInsertionAdapter<VersionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `game_versions` (`id`,`gameId`,`platform`,`productId`,`artOverride`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VersionEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getProductId());
        if (entity.getArtOverride() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArtOverride());
        }
      }
    };
    // addJourney and updateJourney share this REPLACE adapter. Calling add on an existing id
    // overwrites it, and calling update on a missing id inserts it; the two differ only in whether
    // a row id is returned.
    this.__insertionAdapterOfJourneyEntity = new EntityInsertionAdapter<JourneyEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `game_journeys` (`id`,`versionId`,`percentage`,`completion`,`sync`,`lastTrustedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final JourneyEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getVersionId());
        // percentage is an int widened to long for binding, and nothing here limits it to 0–100.
        // sync is free text, and syncedJourneyCount counts only rows whose value is exactly READY.
        statement.bindLong(3, entity.getPercentage());
        statement.bindString(4, entity.getCompletion());
        statement.bindString(5, entity.getSync());
        statement.bindLong(6, entity.getLastTrustedAt());
      }
    };
    // Both sync timestamps are required longs, so an account that has never synced still stores a
    // number in them, whichever value the caller picks for that case.
    this.__insertionAdapterOfPlatformAccountEntity = new EntityInsertionAdapter<PlatformAccountEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `platform_accounts` (`accountId`,`platform`,`externalAccountId`,`displayName`,`connectionState`,`lastSuccessfulSyncAt`,`lastAttemptedSyncAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PlatformAccountEntity entity) {
        statement.bindString(1, entity.getAccountId());
        statement.bindString(2, entity.getPlatform());
        statement.bindString(3, entity.getExternalAccountId());
        statement.bindString(4, entity.getDisplayName());
        statement.bindString(5, entity.getConnectionState());
        statement.bindLong(6, entity.getLastSuccessfulSyncAt());
        statement.bindLong(7, entity.getLastAttemptedSyncAt());
      }
    };
    // Sixteen columns. versionId and journeyId are nullable, so a record can be saved before it is
    // linked to any version or journey.
    this.__insertionAdapterOfPlatformRecordEntity = new EntityInsertionAdapter<PlatformRecordEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `platform_records` (`recordId`,`accountId`,`platform`,`platformGameId`,`title`,`edition`,`region`,`developer`,`publisher`,`releaseDate`,`lastSourceTimestamp`,`rawSourceVersion`,`fingerprint`,`versionId`,`journeyId`,`lastSeenAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PlatformRecordEntity entity) {
        statement.bindString(1, entity.getRecordId());
        statement.bindString(2, entity.getAccountId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getPlatformGameId());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getEdition());
        statement.bindString(7, entity.getRegion());
        // developer, publisher and releaseDate may be absent and are bound as NULL in that case.
        // edition, region, rawSourceVersion and fingerprint are required strings.
        if (entity.getDeveloper() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDeveloper());
        }
        if (entity.getPublisher() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPublisher());
        }
        if (entity.getReleaseDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getReleaseDate());
        }
        statement.bindLong(11, entity.getLastSourceTimestamp());
        statement.bindString(12, entity.getRawSourceVersion());
        statement.bindString(13, entity.getFingerprint());
        // versionId and journeyId link the record to the game tables, and a NULL in either means
        // that link is not set.
        if (entity.getVersionId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getVersionId());
        }
        if (entity.getJourneyId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getJourneyId());
        }
        statement.bindLong(16, entity.getLastSeenAt());
      }
    };
    // A mapping ties one account's platform game id to a game and version. There is no delete in
    // this DAO. Turning a mapping off means saving it again with active false, which removes it
    // from observeMappings and activeMappingCount while keeping the row.
    this.__insertionAdapterOfIdentityMappingEntity = new EntityInsertionAdapter<IdentityMappingEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `identity_mappings` (`mappingId`,`accountId`,`platform`,`platformGameId`,`gameId`,`versionId`,`matchMethod`,`confidence`,`lockedManual`,`active`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final IdentityMappingEntity entity) {
        statement.bindString(1, entity.getMappingId());
        statement.bindString(2, entity.getAccountId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getPlatformGameId());
        statement.bindString(5, entity.getGameId());
        statement.bindString(6, entity.getVersionId());
        statement.bindString(7, entity.getMatchMethod());
        statement.bindString(8, entity.getConfidence());
        // lockedManual and active are stored as 1/0. observeMappings and activeMappingCount filter
        // on active=1, and observeMappings sorts locked rows ahead of unlocked ones within a
        // confidence value.
        final int _tmp = entity.getLockedManual() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getActive() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getUpdatedAt());
      }
    };
    // Audit entries accumulate. Only a caller-supplied nonzero auditId that is already taken can
    // collide. In that case OR ABORT makes insert throw, and addAudit's transaction rolls back
    // instead of overwriting the older entry.
    this.__insertionAdapterOfIdentityAuditEntity = new EntityInsertionAdapter<IdentityAuditEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id
        // and every row is kept.
        return "INSERT OR ABORT INTO `identity_audit` (`auditId`,`recordId`,`platform`,`platformGameId`,`chosenGameId`,`chosenVersionId`,`matchMethod`,`confidence`,`evidenceSummary`,`manual`,`timestamp`,`previousMappingId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final IdentityAuditEntity entity) {
        // The id is bound as passed. A value of 0 lets the database pick the next id through
        // nullif, and any other value is stored as that id.
        statement.bindLong(1, entity.getAuditId());
        statement.bindString(2, entity.getRecordId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getPlatformGameId());
        // chosenGameId and chosenVersionId are nullable, so an entry can be written without them.
        // matchMethod, confidence and evidenceSummary remain required.
        if (entity.getChosenGameId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getChosenGameId());
        }
        if (entity.getChosenVersionId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChosenVersionId());
        }
        statement.bindString(7, entity.getMatchMethod());
        statement.bindString(8, entity.getConfidence());
        statement.bindString(9, entity.getEvidenceSummary());
        // manual is stored as 1/0, and audit() reads any nonzero value back as true.
        final int _tmp = entity.getManual() ? 1 : 0;
        statement.bindLong(10, _tmp);
        statement.bindLong(11, entity.getTimestamp());
        // previousMappingId is optional and stored as NULL when absent.
        if (entity.getPreviousMappingId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPreviousMappingId());
        }
      }
    };
    // Every column, status included, is rewritten from the entity. Inserting a conflict that
    // replaces an existing row therefore also resets its status, createdAt and resolvedAt to the
    // values passed.
    this.__insertionAdapterOfSyncConflictEntity = new EntityInsertionAdapter<SyncConflictEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sync_conflicts` (`conflictId`,`recordId`,`accountId`,`conflictType`,`confidence`,`explanation`,`status`,`createdAt`,`resolvedAt`,`proposedGameId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SyncConflictEntity entity) {
        statement.bindString(1, entity.getConflictId());
        statement.bindString(2, entity.getRecordId());
        statement.bindString(3, entity.getAccountId());
        statement.bindString(4, entity.getConflictType());
        statement.bindString(5, entity.getConfidence());
        statement.bindString(6, entity.getExplanation());
        // status is free text. resolveRecordConflicts moves OPEN rows to RESOLVED, and the open
        // counts treat both OPEN and NEEDS_REVIEW as still open.
        statement.bindString(7, entity.getStatus());
        statement.bindLong(8, entity.getCreatedAt());
        // resolvedAt is a required long, so an unresolved conflict still stores a number here.
        // Within this class, only resolveRecordConflicts sets it to a resolution time.
        statement.bindLong(9, entity.getResolvedAt());
        if (entity.getProposedGameId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProposedGameId());
        }
      }
    };
    // checkpoint() reads one row by accountId. providerCursor and lastFailure are optional; when
    // absent they are stored as NULL and read back as null.
    this.__insertionAdapterOfSyncCheckpointEntity = new EntityInsertionAdapter<SyncCheckpointEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sync_checkpoints` (`accountId`,`lastFullSync`,`lastIncrementalSync`,`providerCursor`,`snapshotVersion`,`lastAttempted`,`lastFailure`,`freshness`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SyncCheckpointEntity entity) {
        statement.bindString(1, entity.getAccountId());
        statement.bindLong(2, entity.getLastFullSync());
        statement.bindLong(3, entity.getLastIncrementalSync());
        if (entity.getProviderCursor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProviderCursor());
        }
        // snapshotVersion is stored as given, and this DAO does not compare it with the stored
        // value.
        statement.bindLong(5, entity.getSnapshotVersion());
        statement.bindLong(6, entity.getLastAttempted());
        if (entity.getLastFailure() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getLastFailure());
        }
        statement.bindString(8, entity.getFreshness());
      }
    };
    // Saving a relationship that collides with a stored one throws a constraint error out of
    // saveRelationship. Its transaction is rolled back, and the stored relationship stays
    // unchanged.
    this.__insertionAdapterOfGameRelationshipEntity = new EntityInsertionAdapter<GameRelationshipEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `game_relationships` (`relationId`,`sourceGameId`,`targetGameId`,`relationType`,`verified`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GameRelationshipEntity entity) {
        statement.bindString(1, entity.getRelationId());
        statement.bindString(2, entity.getSourceGameId());
        statement.bindString(3, entity.getTargetGameId());
        statement.bindString(4, entity.getRelationType());
        // verified is stored as 1/0. relationships() returns verified and unverified rows alike,
        // so any filtering on the flag happens in the reader.
        final int _tmp = entity.getVerified() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    // Canonical entries are read back by gameId in canonical() and by normalizedTitle in
    // canonicalByTitle. Four descriptive fields are optional, while genres and metadataVersion are
    // required.
    this.__insertionAdapterOfCanonicalRegistryEntity = new EntityInsertionAdapter<CanonicalRegistryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `canonical_registry` (`gameId`,`normalizedTitle`,`sortTitle`,`originalReleaseDate`,`developer`,`publisher`,`franchise`,`genres`,`metadataVersion`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final CanonicalRegistryEntity entity) {
        statement.bindString(1, entity.getGameId());
        statement.bindString(2, entity.getNormalizedTitle());
        statement.bindString(3, entity.getSortTitle());
        if (entity.getOriginalReleaseDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOriginalReleaseDate());
        }
        if (entity.getDeveloper() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeveloper());
        }
        if (entity.getPublisher() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPublisher());
        }
        if (entity.getFranchise() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFranchise());
        }
        // genres is a single required text value, so whatever genres the entity holds are already
        // packed into one string before binding.
        statement.bindString(8, entity.getGenres());
        statement.bindLong(9, entity.getMetadataVersion());
      }
    };
    // Version metadata is read back by versionId. editionName, region and versionType are required
    // strings, and releaseDate is the only optional one.
    this.__insertionAdapterOfVersionMetadataEntity = new EntityInsertionAdapter<VersionMetadataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `version_metadata` (`versionId`,`editionName`,`region`,`releaseDate`,`versionType`,`metadataVersion`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VersionMetadataEntity entity) {
        statement.bindString(1, entity.getVersionId());
        statement.bindString(2, entity.getEditionName());
        statement.bindString(3, entity.getRegion());
        if (entity.getReleaseDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReleaseDate());
        }
        statement.bindString(5, entity.getVersionType());
        statement.bindLong(6, entity.getMetadataVersion());
      }
    };
    // Seventeen columns. Every number is required, including the three percentages and
    // playtimeMinutes, and the two flags go in as 1/0. progressSignals and dlcSet are each a
    // single text value.
    this.__insertionAdapterOfJourneyMetadataEntity = new EntityInsertionAdapter<JourneyMetadataEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `journey_metadata` (`journeyId`,`gameId`,`platform`,`accountId`,`firstPlayedAt`,`lastPlayedAt`,`playtimeMinutes`,`lastAttemptedSyncAt`,`lastSuccessfulSyncAt`,`snapshotVersion`,`basePercent`,`overallPercent`,`dlcPercent`,`platinumEarned`,`steamPerfect`,`progressSignals`,`dlcSet`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final JourneyMetadataEntity entity) {
        statement.bindString(1, entity.getJourneyId());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getAccountId());
        // Times, playtime and snapshotVersion are longs, and the percentages are ints widened to
        // long. None of them is range-checked here.
        statement.bindLong(5, entity.getFirstPlayedAt());
        statement.bindLong(6, entity.getLastPlayedAt());
        statement.bindLong(7, entity.getPlaytimeMinutes());
        statement.bindLong(8, entity.getLastAttemptedSyncAt());
        statement.bindLong(9, entity.getLastSuccessfulSyncAt());
        statement.bindLong(10, entity.getSnapshotVersion());
        statement.bindLong(11, entity.getBasePercent());
        statement.bindLong(12, entity.getOverallPercent());
        statement.bindLong(13, entity.getDlcPercent());
        // platinumEarned and steamPerfect come back as true from journeyMeta for any nonzero
        // value.
        final int _tmp = entity.getPlatinumEarned() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getSteamPerfect() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        statement.bindString(16, entity.getProgressSignals());
        statement.bindString(17, entity.getDlcSet());
      }
    };
    // One UPDATE closes every OPEN conflict of a record at once and stamps resolvedAt. Conflicts
    // in NEEDS_REVIEW or any other status are left unchanged.
    this.__preparedStmtOfResolveRecordConflicts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sync_conflicts SET status='RESOLVED',resolvedAt=? WHERE recordId=? AND status='OPEN'";
        return _query;
      }
    };
  }

  // Returns the row id SQLite reports for the insert as a Long, not the game's string id. With OR
  // REPLACE, writing a colliding game removes the old row and inserts a new one, so the returned
  // number belongs to the new row.
  @Override
  public Object addGame(final GameEntity value, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The id is taken inside the transaction, before commit. If an exception skips
          // setTransactionSuccessful, endTransaction rolls the insert back and no id is returned.
          final Long _result = __insertionAdapterOfGameEntity.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same contract as addGame: the returned Long is SQLite's row id for the write, and a colliding
  // version row is overwritten.
  @Override
  public Object addVersion(final VersionEntity value, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfVersionEntity.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or overwrites a journey and returns SQLite's row id. updateJourney performs the
  // identical write without returning anything.
  @Override
  public Object addJourney(final JourneyEntity value, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfJourneyEntity.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Despite the name, this runs the same INSERT OR REPLACE as addJourney, so a journey that does
  // not exist yet is created rather than skipped.
  @Override
  public Object updateJourney(final JourneyEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks a game up by its string id once. It returns null when no row matches, for example for an
  // id never passed to addGame.
  @Override
  public Object game(final String id, final Continuation<? super GameEntity> $completion) {
    final String _sql = "SELECT * FROM games WHERE id=?";
    // acquire takes a pooled query with room for one argument. The id is bound here, before the
    // callable runs, so the query already carries it when the cursor is opened.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal lets Room abort the read when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameEntity>() {
      @Override
      public GameEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name, so the reads below do not depend on the table's column
          // order. A missing column throws rather than reading a wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCanonicalId = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalId");
          final GameEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCanonicalId;
            _tmpCanonicalId = _cursor.getString(_cursorIndexOfCanonicalId);
            _result = new GameEntity(_tmpId,_tmpName,_tmpCanonicalId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in the finally block, on both the
          // normal and the exceptional path, because this one-shot read never reuses them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the version with this id, or null.
  @Override
  public Object version(final String id, final Continuation<? super VersionEntity> $completion) {
    final String _sql = "SELECT * FROM game_versions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VersionEntity>() {
      @Override
      public VersionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfArtOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "artOverride");
          final VersionEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpArtOverride;
            // artOverride comes back as null when the column is NULL; the other four columns are
            // read directly as strings.
            if (_cursor.isNull(_cursorIndexOfArtOverride)) {
              _tmpArtOverride = null;
            } else {
              _tmpArtOverride = _cursor.getString(_cursorIndexOfArtOverride);
            }
            _result = new VersionEntity(_tmpId,_tmpGameId,_tmpPlatform,_tmpProductId,_tmpArtOverride);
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

  // Returns all journeys on one version. The query has no ORDER BY, so the order is not defined,
  // and an unknown version gives an empty list.
  @Override
  public Object journeysOnVersion(final String v, final Continuation<? super List<JourneyEntity>> $completion) {
    final String _sql = "SELECT * FROM game_journeys WHERE versionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, v);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyEntity>>() {
      @Override
      public List<JourneyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfCompletion = CursorUtil.getColumnIndexOrThrow(_cursor, "completion");
          final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
          final int _cursorIndexOfLastTrustedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTrustedAt");
          // The list is presized to the cursor's row count and filled in cursor order.
          final List<JourneyEntity> _result = new ArrayList<JourneyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final int _tmpPercentage;
            _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
            final String _tmpCompletion;
            _tmpCompletion = _cursor.getString(_cursorIndexOfCompletion);
            final String _tmpSync;
            _tmpSync = _cursor.getString(_cursorIndexOfSync);
            final long _tmpLastTrustedAt;
            _tmpLastTrustedAt = _cursor.getLong(_cursorIndexOfLastTrustedAt);
            _item = new JourneyEntity(_tmpId,_tmpVersionId,_tmpPercentage,_tmpCompletion,_tmpSync,_tmpLastTrustedAt);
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

  // Counts journeys whose sync is exactly READY. For three journeys with sync READY, READY and
  // PENDING, the result is 2.
  @Override
  public Object syncedJourneyCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM game_journeys WHERE sync='READY'";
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
            // getInt(0) reads the single COUNT column; COUNT(*) always produces one row, so the 0
            // fallback covers only an empty cursor.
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

  // Counts mappings with active=1 across all accounts. Inactive mappings are excluded even though
  // they remain stored.
  @Override
  public Object activeMappingCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM identity_mappings WHERE active=1";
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

  // Replaces the whole account row. Fields the caller does not mean to change must be copied from
  // the stored account first; otherwise they are overwritten with whatever the new entity holds.
  @Override
  public Object saveAccount(final PlatformAccountEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlatformAccountEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns all accounts, sorted by platform and then externalAccountId. Any write to
  // platform_accounts, including saveAccount, makes the flow emit a fresh list.
  @Override
  public Flow<List<PlatformAccountEntity>> observeAccounts() {
    final String _sql = "SELECT * FROM platform_accounts ORDER BY platform, externalAccountId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"platform_accounts"}, new Callable<List<PlatformAccountEntity>>() {
      @Override
      public List<PlatformAccountEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfExternalAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalAccountId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLastSuccessfulSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulSyncAt");
          final int _cursorIndexOfLastAttemptedSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptedSyncAt");
          final List<PlatformAccountEntity> _result = new ArrayList<PlatformAccountEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlatformAccountEntity _item;
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpExternalAccountId;
            _tmpExternalAccountId = _cursor.getString(_cursorIndexOfExternalAccountId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpConnectionState;
            _tmpConnectionState = _cursor.getString(_cursorIndexOfConnectionState);
            final long _tmpLastSuccessfulSyncAt;
            _tmpLastSuccessfulSyncAt = _cursor.getLong(_cursorIndexOfLastSuccessfulSyncAt);
            final long _tmpLastAttemptedSyncAt;
            _tmpLastAttemptedSyncAt = _cursor.getLong(_cursorIndexOfLastAttemptedSyncAt);
            _item = new PlatformAccountEntity(_tmpAccountId,_tmpPlatform,_tmpExternalAccountId,_tmpDisplayName,_tmpConnectionState,_tmpLastSuccessfulSyncAt,_tmpLastAttemptedSyncAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the flow's callable is finalized, since the query is reused on every
      // rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one account by accountId, returning null when absent.
  @Override
  public Object account(final String id, final Continuation<? super PlatformAccountEntity> $completion) {
    final String _sql = "SELECT * FROM platform_accounts WHERE accountId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlatformAccountEntity>() {
      @Override
      public PlatformAccountEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfExternalAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalAccountId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLastSuccessfulSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulSyncAt");
          final int _cursorIndexOfLastAttemptedSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptedSyncAt");
          final PlatformAccountEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpExternalAccountId;
            _tmpExternalAccountId = _cursor.getString(_cursorIndexOfExternalAccountId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpConnectionState;
            _tmpConnectionState = _cursor.getString(_cursorIndexOfConnectionState);
            final long _tmpLastSuccessfulSyncAt;
            _tmpLastSuccessfulSyncAt = _cursor.getLong(_cursorIndexOfLastSuccessfulSyncAt);
            final long _tmpLastAttemptedSyncAt;
            _tmpLastAttemptedSyncAt = _cursor.getLong(_cursorIndexOfLastAttemptedSyncAt);
            _result = new PlatformAccountEntity(_tmpAccountId,_tmpPlatform,_tmpExternalAccountId,_tmpDisplayName,_tmpConnectionState,_tmpLastSuccessfulSyncAt,_tmpLastAttemptedSyncAt);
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

  // Replaces the whole record row. To keep versionId and journeyId, the caller must carry them
  // over from the stored record, because passing null for them clears the link.
  @Override
  public Object saveRecord(final PlatformRecordEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlatformRecordEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The account id is bound once. The flow lists that account's records, most recently seen first,
  // and reruns after any write to platform_records, even a write for a different account.
  @Override
  public Flow<List<PlatformRecordEntity>> observeRecords(final String id) {
    final String _sql = "SELECT * FROM platform_records WHERE accountId=? ORDER BY lastSeenAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"platform_records"}, new Callable<List<PlatformRecordEntity>>() {
      @Override
      public List<PlatformRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfLastSourceTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSourceTimestamp");
          final int _cursorIndexOfRawSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSourceVersion");
          final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final List<PlatformRecordEntity> _result = new ArrayList<PlatformRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlatformRecordEntity _item;
            final String _tmpRecordId;
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpDeveloper;
            // The three optional source fields are checked with isNull first, so a NULL becomes
            // null on the entity.
            if (_cursor.isNull(_cursorIndexOfDeveloper)) {
              _tmpDeveloper = null;
            } else {
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            }
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            final long _tmpLastSourceTimestamp;
            _tmpLastSourceTimestamp = _cursor.getLong(_cursorIndexOfLastSourceTimestamp);
            final String _tmpRawSourceVersion;
            _tmpRawSourceVersion = _cursor.getString(_cursorIndexOfRawSourceVersion);
            final String _tmpFingerprint;
            _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
            final String _tmpVersionId;
            // A null versionId or journeyId here means the record is not yet linked to that game
            // table.
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(_cursorIndexOfJourneyId)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            }
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _item = new PlatformRecordEntity(_tmpRecordId,_tmpAccountId,_tmpPlatform,_tmpPlatformGameId,_tmpTitle,_tmpEdition,_tmpRegion,_tmpDeveloper,_tmpPublisher,_tmpReleaseDate,_tmpLastSourceTimestamp,_tmpRawSourceVersion,_tmpFingerprint,_tmpVersionId,_tmpJourneyId,_tmpLastSeenAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release rule as the other flows: the pooled query outlives each read and is freed on
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the number of records stored for one account. An unknown account gives 0, because
  // COUNT(*) still returns one row.
  @Override
  public Object recordCount(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM platform_records WHERE accountId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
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

  // Returns one record by recordId, or null. The nullable text columns come back as null.
  @Override
  public Object record(final String id, final Continuation<? super PlatformRecordEntity> $completion) {
    final String _sql = "SELECT * FROM platform_records WHERE recordId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlatformRecordEntity>() {
      @Override
      public PlatformRecordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEdition = CursorUtil.getColumnIndexOrThrow(_cursor, "edition");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfLastSourceTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSourceTimestamp");
          final int _cursorIndexOfRawSourceVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "rawSourceVersion");
          final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfLastSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenAt");
          final PlatformRecordEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpRecordId;
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpEdition;
            _tmpEdition = _cursor.getString(_cursorIndexOfEdition);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpDeveloper;
            if (_cursor.isNull(_cursorIndexOfDeveloper)) {
              _tmpDeveloper = null;
            } else {
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            }
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            final long _tmpLastSourceTimestamp;
            _tmpLastSourceTimestamp = _cursor.getLong(_cursorIndexOfLastSourceTimestamp);
            final String _tmpRawSourceVersion;
            _tmpRawSourceVersion = _cursor.getString(_cursorIndexOfRawSourceVersion);
            final String _tmpFingerprint;
            _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(_cursorIndexOfJourneyId)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            }
            final long _tmpLastSeenAt;
            _tmpLastSeenAt = _cursor.getLong(_cursorIndexOfLastSeenAt);
            _result = new PlatformRecordEntity(_tmpRecordId,_tmpAccountId,_tmpPlatform,_tmpPlatformGameId,_tmpTitle,_tmpEdition,_tmpRegion,_tmpDeveloper,_tmpPublisher,_tmpReleaseDate,_tmpLastSourceTimestamp,_tmpRawSourceVersion,_tmpFingerprint,_tmpVersionId,_tmpJourneyId,_tmpLastSeenAt);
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

  // Replaces the whole mapping row. A caller changing one field must pass the others unchanged, or
  // they are overwritten.
  @Override
  public Object saveMapping(final IdentityMappingEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIdentityMappingEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns only active mappings. confidence is text, so the first sort key is string order
  // ('alpha' before 'beta'). Within one confidence value, locked manual mappings (1) come before
  // others (0), and then newer updatedAt comes first.
  @Override
  public Flow<List<IdentityMappingEntity>> observeMappings() {
    final String _sql = "SELECT * FROM identity_mappings WHERE active=1 ORDER BY confidence, lockedManual DESC, updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"identity_mappings"}, new Callable<List<IdentityMappingEntity>>() {
      @Override
      public List<IdentityMappingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMappingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mappingId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfMatchMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "matchMethod");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfLockedManual = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedManual");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<IdentityMappingEntity> _result = new ArrayList<IdentityMappingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IdentityMappingEntity _item;
            final String _tmpMappingId;
            _tmpMappingId = _cursor.getString(_cursorIndexOfMappingId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpMatchMethod;
            _tmpMatchMethod = _cursor.getString(_cursorIndexOfMatchMethod);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final boolean _tmpLockedManual;
            final int _tmp;
            // lockedManual and active are both read as nonzero-is-true.
            _tmp = _cursor.getInt(_cursorIndexOfLockedManual);
            _tmpLockedManual = _tmp != 0;
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new IdentityMappingEntity(_tmpMappingId,_tmpAccountId,_tmpPlatform,_tmpPlatformGameId,_tmpGameId,_tmpVersionId,_tmpMatchMethod,_tmpConfidence,_tmpLockedManual,_tmpActive,_tmpUpdatedAt);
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

  // Returns one mapping by mappingId, whether it is active or not, and null when absent.
  @Override
  public Object mapping(final String id, final Continuation<? super IdentityMappingEntity> $completion) {
    final String _sql = "SELECT * FROM identity_mappings WHERE mappingId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IdentityMappingEntity>() {
      @Override
      public IdentityMappingEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMappingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mappingId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfMatchMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "matchMethod");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfLockedManual = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedManual");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final IdentityMappingEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpMappingId;
            _tmpMappingId = _cursor.getString(_cursorIndexOfMappingId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpMatchMethod;
            _tmpMatchMethod = _cursor.getString(_cursorIndexOfMatchMethod);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final boolean _tmpLockedManual;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockedManual);
            _tmpLockedManual = _tmp != 0;
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new IdentityMappingEntity(_tmpMappingId,_tmpAccountId,_tmpPlatform,_tmpPlatformGameId,_tmpGameId,_tmpVersionId,_tmpMatchMethod,_tmpConfidence,_tmpLockedManual,_tmpActive,_tmpUpdatedAt);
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

  // Returns every mapping of one account, active and inactive, with no ORDER BY. An account with
  // no mappings yields an empty list.
  @Override
  public Object mappings(final String accountId, final Continuation<? super List<IdentityMappingEntity>> $completion) {
    final String _sql = "SELECT * FROM identity_mappings WHERE accountId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, accountId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IdentityMappingEntity>>() {
      @Override
      public List<IdentityMappingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMappingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mappingId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfMatchMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "matchMethod");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfLockedManual = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedManual");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<IdentityMappingEntity> _result = new ArrayList<IdentityMappingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IdentityMappingEntity _item;
            final String _tmpMappingId;
            _tmpMappingId = _cursor.getString(_cursorIndexOfMappingId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpMatchMethod;
            _tmpMatchMethod = _cursor.getString(_cursorIndexOfMatchMethod);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final boolean _tmpLockedManual;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockedManual);
            _tmpLockedManual = _tmp != 0;
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new IdentityMappingEntity(_tmpMappingId,_tmpAccountId,_tmpPlatform,_tmpPlatformGameId,_tmpGameId,_tmpVersionId,_tmpMatchMethod,_tmpConfidence,_tmpLockedManual,_tmpActive,_tmpUpdatedAt);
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

  // Appends one audit entry and returns nothing. The id the database assigns through nullif is not
  // reported back, so it has to be read from audit().
  @Override
  public Object addAudit(final IdentityAuditEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIdentityAuditEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Newest entry first by auditId, which grows with each automatically numbered insert. The sort
  // ignores timestamp, so a caller-chosen auditId can place an entry out of time order.
  @Override
  public Flow<List<IdentityAuditEntity>> audit() {
    final String _sql = "SELECT * FROM identity_audit ORDER BY auditId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"identity_audit"}, new Callable<List<IdentityAuditEntity>>() {
      @Override
      public List<IdentityAuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "auditId");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfPlatformGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformGameId");
          final int _cursorIndexOfChosenGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "chosenGameId");
          final int _cursorIndexOfChosenVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "chosenVersionId");
          final int _cursorIndexOfMatchMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "matchMethod");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfEvidenceSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "evidenceSummary");
          final int _cursorIndexOfManual = CursorUtil.getColumnIndexOrThrow(_cursor, "manual");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfPreviousMappingId = CursorUtil.getColumnIndexOrThrow(_cursor, "previousMappingId");
          final List<IdentityAuditEntity> _result = new ArrayList<IdentityAuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IdentityAuditEntity _item;
            final long _tmpAuditId;
            _tmpAuditId = _cursor.getLong(_cursorIndexOfAuditId);
            final String _tmpRecordId;
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpPlatformGameId;
            _tmpPlatformGameId = _cursor.getString(_cursorIndexOfPlatformGameId);
            final String _tmpChosenGameId;
            // chosenGameId and chosenVersionId are read back as null when stored as NULL.
            if (_cursor.isNull(_cursorIndexOfChosenGameId)) {
              _tmpChosenGameId = null;
            } else {
              _tmpChosenGameId = _cursor.getString(_cursorIndexOfChosenGameId);
            }
            final String _tmpChosenVersionId;
            if (_cursor.isNull(_cursorIndexOfChosenVersionId)) {
              _tmpChosenVersionId = null;
            } else {
              _tmpChosenVersionId = _cursor.getString(_cursorIndexOfChosenVersionId);
            }
            final String _tmpMatchMethod;
            _tmpMatchMethod = _cursor.getString(_cursorIndexOfMatchMethod);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final String _tmpEvidenceSummary;
            _tmpEvidenceSummary = _cursor.getString(_cursorIndexOfEvidenceSummary);
            final boolean _tmpManual;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfManual);
            _tmpManual = _tmp != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpPreviousMappingId;
            if (_cursor.isNull(_cursorIndexOfPreviousMappingId)) {
              _tmpPreviousMappingId = null;
            } else {
              _tmpPreviousMappingId = _cursor.getString(_cursorIndexOfPreviousMappingId);
            }
            _item = new IdentityAuditEntity(_tmpAuditId,_tmpRecordId,_tmpPlatform,_tmpPlatformGameId,_tmpChosenGameId,_tmpChosenVersionId,_tmpMatchMethod,_tmpConfidence,_tmpEvidenceSummary,_tmpManual,_tmpTimestamp,_tmpPreviousMappingId);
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

  // Returns SQLite's row id for the write as a Long, not the conflictId string. A conflict whose
  // row is replaced gets a new row id.
  @Override
  public Object insertConflict(final SyncConflictEntity value, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSyncConflictEntity.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every conflict in every status, newest createdAt first. Resolved conflicts stay in
  // this list after resolveRecordConflicts.
  @Override
  public Flow<List<SyncConflictEntity>> conflicts() {
    final String _sql = "SELECT * FROM sync_conflicts ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sync_conflicts"}, new Callable<List<SyncConflictEntity>>() {
      @Override
      public List<SyncConflictEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConflictId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflictId");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfConflictType = CursorUtil.getColumnIndexOrThrow(_cursor, "conflictType");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfResolvedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedAt");
          final int _cursorIndexOfProposedGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "proposedGameId");
          final List<SyncConflictEntity> _result = new ArrayList<SyncConflictEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncConflictEntity _item;
            final String _tmpConflictId;
            _tmpConflictId = _cursor.getString(_cursorIndexOfConflictId);
            final String _tmpRecordId;
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpConflictType;
            _tmpConflictType = _cursor.getString(_cursorIndexOfConflictType);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final String _tmpExplanation;
            _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpResolvedAt;
            // resolvedAt is always read as a long, including on conflicts that are still open.
            _tmpResolvedAt = _cursor.getLong(_cursorIndexOfResolvedAt);
            final String _tmpProposedGameId;
            if (_cursor.isNull(_cursorIndexOfProposedGameId)) {
              _tmpProposedGameId = null;
            } else {
              _tmpProposedGameId = _cursor.getString(_cursorIndexOfProposedGameId);
            }
            _item = new SyncConflictEntity(_tmpConflictId,_tmpRecordId,_tmpAccountId,_tmpConflictType,_tmpConfidence,_tmpExplanation,_tmpStatus,_tmpCreatedAt,_tmpResolvedAt,_tmpProposedGameId);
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

  // Returns one conflict by conflictId, or null.
  @Override
  public Object conflict(final String id, final Continuation<? super SyncConflictEntity> $completion) {
    final String _sql = "SELECT * FROM sync_conflicts WHERE conflictId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SyncConflictEntity>() {
      @Override
      public SyncConflictEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConflictId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflictId");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfConflictType = CursorUtil.getColumnIndexOrThrow(_cursor, "conflictType");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfResolvedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "resolvedAt");
          final int _cursorIndexOfProposedGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "proposedGameId");
          final SyncConflictEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpConflictId;
            _tmpConflictId = _cursor.getString(_cursorIndexOfConflictId);
            final String _tmpRecordId;
            _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final String _tmpConflictType;
            _tmpConflictType = _cursor.getString(_cursorIndexOfConflictType);
            final String _tmpConfidence;
            _tmpConfidence = _cursor.getString(_cursorIndexOfConfidence);
            final String _tmpExplanation;
            _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpResolvedAt;
            _tmpResolvedAt = _cursor.getLong(_cursorIndexOfResolvedAt);
            final String _tmpProposedGameId;
            if (_cursor.isNull(_cursorIndexOfProposedGameId)) {
              _tmpProposedGameId = null;
            } else {
              _tmpProposedGameId = _cursor.getString(_cursorIndexOfProposedGameId);
            }
            _result = new SyncConflictEntity(_tmpConflictId,_tmpRecordId,_tmpAccountId,_tmpConflictType,_tmpConfidence,_tmpExplanation,_tmpStatus,_tmpCreatedAt,_tmpResolvedAt,_tmpProposedGameId);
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

  // Resolves one record's OPEN conflicts in a single transaction. Example: a record with two OPEN
  // conflicts and one NEEDS_REVIEW conflict ends up with two RESOLVED rows stamped with at, and
  // openConflictsForRecord for it then returns 1.
  @Override
  public Object resolveRecordConflicts(final String recordId, final long at, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The placeholders are bound in the order they appear in the UPDATE: resolvedAt first,
        // then recordId. Swapping the two would leave the WHERE clause comparing recordId with a
        // number, so no row would match.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResolveRecordConflicts.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, at);
        _argIndex = 2;
        _stmt.bindString(_argIndex, recordId);
        try {
          __db.beginTransaction();
          try {
            // The row count from executeUpdateDelete is discarded. For a record with no OPEN
            // conflicts, the call changes nothing and still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the shared statement even if the transaction throws, so the
          // next call can acquire it again.
          __preparedStmtOfResolveRecordConflicts.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces the account's checkpoint row whole. Fields not meant to change, such as lastFullSync
  // after an incremental sync, must be copied from the stored checkpoint.
  @Override
  public Object saveCheckpoint(final SyncCheckpointEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSyncCheckpointEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns all checkpoints ordered by accountId, re-emitted after any checkpoint write.
  @Override
  public Flow<List<SyncCheckpointEntity>> checkpoints() {
    final String _sql = "SELECT * FROM sync_checkpoints ORDER BY accountId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sync_checkpoints"}, new Callable<List<SyncCheckpointEntity>>() {
      @Override
      public List<SyncCheckpointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfLastFullSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFullSync");
          final int _cursorIndexOfLastIncrementalSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastIncrementalSync");
          final int _cursorIndexOfProviderCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCursor");
          final int _cursorIndexOfSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotVersion");
          final int _cursorIndexOfLastAttempted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempted");
          final int _cursorIndexOfLastFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFailure");
          final int _cursorIndexOfFreshness = CursorUtil.getColumnIndexOrThrow(_cursor, "freshness");
          final List<SyncCheckpointEntity> _result = new ArrayList<SyncCheckpointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SyncCheckpointEntity _item;
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final long _tmpLastFullSync;
            _tmpLastFullSync = _cursor.getLong(_cursorIndexOfLastFullSync);
            final long _tmpLastIncrementalSync;
            _tmpLastIncrementalSync = _cursor.getLong(_cursorIndexOfLastIncrementalSync);
            final String _tmpProviderCursor;
            // providerCursor and lastFailure come back as null when stored as NULL.
            if (_cursor.isNull(_cursorIndexOfProviderCursor)) {
              _tmpProviderCursor = null;
            } else {
              _tmpProviderCursor = _cursor.getString(_cursorIndexOfProviderCursor);
            }
            final long _tmpSnapshotVersion;
            _tmpSnapshotVersion = _cursor.getLong(_cursorIndexOfSnapshotVersion);
            final long _tmpLastAttempted;
            _tmpLastAttempted = _cursor.getLong(_cursorIndexOfLastAttempted);
            final String _tmpLastFailure;
            if (_cursor.isNull(_cursorIndexOfLastFailure)) {
              _tmpLastFailure = null;
            } else {
              _tmpLastFailure = _cursor.getString(_cursorIndexOfLastFailure);
            }
            final String _tmpFreshness;
            _tmpFreshness = _cursor.getString(_cursorIndexOfFreshness);
            _item = new SyncCheckpointEntity(_tmpAccountId,_tmpLastFullSync,_tmpLastIncrementalSync,_tmpProviderCursor,_tmpSnapshotVersion,_tmpLastAttempted,_tmpLastFailure,_tmpFreshness);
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

  // Returns the checkpoint of one account, or null before the first saveCheckpoint for it.
  @Override
  public Object checkpoint(final String id, final Continuation<? super SyncCheckpointEntity> $completion) {
    final String _sql = "SELECT * FROM sync_checkpoints WHERE accountId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SyncCheckpointEntity>() {
      @Override
      public SyncCheckpointEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfLastFullSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFullSync");
          final int _cursorIndexOfLastIncrementalSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastIncrementalSync");
          final int _cursorIndexOfProviderCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "providerCursor");
          final int _cursorIndexOfSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotVersion");
          final int _cursorIndexOfLastAttempted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttempted");
          final int _cursorIndexOfLastFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFailure");
          final int _cursorIndexOfFreshness = CursorUtil.getColumnIndexOrThrow(_cursor, "freshness");
          final SyncCheckpointEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final long _tmpLastFullSync;
            _tmpLastFullSync = _cursor.getLong(_cursorIndexOfLastFullSync);
            final long _tmpLastIncrementalSync;
            _tmpLastIncrementalSync = _cursor.getLong(_cursorIndexOfLastIncrementalSync);
            final String _tmpProviderCursor;
            if (_cursor.isNull(_cursorIndexOfProviderCursor)) {
              _tmpProviderCursor = null;
            } else {
              _tmpProviderCursor = _cursor.getString(_cursorIndexOfProviderCursor);
            }
            final long _tmpSnapshotVersion;
            _tmpSnapshotVersion = _cursor.getLong(_cursorIndexOfSnapshotVersion);
            final long _tmpLastAttempted;
            _tmpLastAttempted = _cursor.getLong(_cursorIndexOfLastAttempted);
            final String _tmpLastFailure;
            if (_cursor.isNull(_cursorIndexOfLastFailure)) {
              _tmpLastFailure = null;
            } else {
              _tmpLastFailure = _cursor.getString(_cursorIndexOfLastFailure);
            }
            final String _tmpFreshness;
            _tmpFreshness = _cursor.getString(_cursorIndexOfFreshness);
            _result = new SyncCheckpointEntity(_tmpAccountId,_tmpLastFullSync,_tmpLastIncrementalSync,_tmpProviderCursor,_tmpSnapshotVersion,_tmpLastAttempted,_tmpLastFailure,_tmpFreshness);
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

  // Throws on a colliding relationship because of OR ABORT. setTransactionSuccessful is never
  // reached in that case, so endTransaction rolls the transaction back.
  @Override
  public Object saveRelationship(final GameRelationshipEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameRelationshipEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns all relationships, ordered by sourceGameId and then relationType, whether verified or
  // not.
  @Override
  public Flow<List<GameRelationshipEntity>> relationships() {
    final String _sql = "SELECT * FROM game_relationships ORDER BY sourceGameId, relationType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"game_relationships"}, new Callable<List<GameRelationshipEntity>>() {
      @Override
      public List<GameRelationshipEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
          final int _cursorIndexOfSourceGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceGameId");
          final int _cursorIndexOfTargetGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetGameId");
          final int _cursorIndexOfRelationType = CursorUtil.getColumnIndexOrThrow(_cursor, "relationType");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final List<GameRelationshipEntity> _result = new ArrayList<GameRelationshipEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameRelationshipEntity _item;
            final String _tmpRelationId;
            _tmpRelationId = _cursor.getString(_cursorIndexOfRelationId);
            final String _tmpSourceGameId;
            _tmpSourceGameId = _cursor.getString(_cursorIndexOfSourceGameId);
            final String _tmpTargetGameId;
            _tmpTargetGameId = _cursor.getString(_cursorIndexOfTargetGameId);
            final String _tmpRelationType;
            _tmpRelationType = _cursor.getString(_cursorIndexOfRelationType);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // verified reads back as true for any nonzero value.
            _tmpVerified = _tmp != 0;
            _item = new GameRelationshipEntity(_tmpRelationId,_tmpSourceGameId,_tmpTargetGameId,_tmpRelationType,_tmpVerified);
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

  // Writes through the REPLACE adapter, so an entry that collides with a stored one is rewritten
  // whole, including metadataVersion.
  @Override
  public Object upsertCanonical(final CanonicalRegistryEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCanonicalRegistryEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Exact text match on normalizedTitle, so the argument must already be in the same normalized
  // form the registry stores. Several games can share a title, which is why a list is returned; it
  // is empty when none match.
  @Override
  public Object canonicalByTitle(final String name, final Continuation<? super List<CanonicalRegistryEntity>> $completion) {
    final String _sql = "SELECT * FROM canonical_registry WHERE normalizedTitle=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CanonicalRegistryEntity>>() {
      @Override
      public List<CanonicalRegistryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfNormalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedTitle");
          final int _cursorIndexOfSortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTitle");
          final int _cursorIndexOfOriginalReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "originalReleaseDate");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfFranchise = CursorUtil.getColumnIndexOrThrow(_cursor, "franchise");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfMetadataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataVersion");
          final List<CanonicalRegistryEntity> _result = new ArrayList<CanonicalRegistryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanonicalRegistryEntity _item;
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpNormalizedTitle;
            _tmpNormalizedTitle = _cursor.getString(_cursorIndexOfNormalizedTitle);
            final String _tmpSortTitle;
            _tmpSortTitle = _cursor.getString(_cursorIndexOfSortTitle);
            final String _tmpOriginalReleaseDate;
            if (_cursor.isNull(_cursorIndexOfOriginalReleaseDate)) {
              _tmpOriginalReleaseDate = null;
            } else {
              _tmpOriginalReleaseDate = _cursor.getString(_cursorIndexOfOriginalReleaseDate);
            }
            final String _tmpDeveloper;
            if (_cursor.isNull(_cursorIndexOfDeveloper)) {
              _tmpDeveloper = null;
            } else {
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            }
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            final String _tmpFranchise;
            if (_cursor.isNull(_cursorIndexOfFranchise)) {
              _tmpFranchise = null;
            } else {
              _tmpFranchise = _cursor.getString(_cursorIndexOfFranchise);
            }
            final String _tmpGenres;
            _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            final int _tmpMetadataVersion;
            // metadataVersion is bound as a long and read back with getInt, into an int field.
            _tmpMetadataVersion = _cursor.getInt(_cursorIndexOfMetadataVersion);
            _item = new CanonicalRegistryEntity(_tmpGameId,_tmpNormalizedTitle,_tmpSortTitle,_tmpOriginalReleaseDate,_tmpDeveloper,_tmpPublisher,_tmpFranchise,_tmpGenres,_tmpMetadataVersion);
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

  // Returns the canonical entry for one gameId, or null.
  @Override
  public Object canonical(final String id, final Continuation<? super CanonicalRegistryEntity> $completion) {
    final String _sql = "SELECT * FROM canonical_registry WHERE gameId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CanonicalRegistryEntity>() {
      @Override
      public CanonicalRegistryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfNormalizedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedTitle");
          final int _cursorIndexOfSortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTitle");
          final int _cursorIndexOfOriginalReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "originalReleaseDate");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfFranchise = CursorUtil.getColumnIndexOrThrow(_cursor, "franchise");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfMetadataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataVersion");
          final CanonicalRegistryEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpNormalizedTitle;
            _tmpNormalizedTitle = _cursor.getString(_cursorIndexOfNormalizedTitle);
            final String _tmpSortTitle;
            _tmpSortTitle = _cursor.getString(_cursorIndexOfSortTitle);
            final String _tmpOriginalReleaseDate;
            if (_cursor.isNull(_cursorIndexOfOriginalReleaseDate)) {
              _tmpOriginalReleaseDate = null;
            } else {
              _tmpOriginalReleaseDate = _cursor.getString(_cursorIndexOfOriginalReleaseDate);
            }
            final String _tmpDeveloper;
            if (_cursor.isNull(_cursorIndexOfDeveloper)) {
              _tmpDeveloper = null;
            } else {
              _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            }
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            final String _tmpFranchise;
            if (_cursor.isNull(_cursorIndexOfFranchise)) {
              _tmpFranchise = null;
            } else {
              _tmpFranchise = _cursor.getString(_cursorIndexOfFranchise);
            }
            final String _tmpGenres;
            _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            final int _tmpMetadataVersion;
            _tmpMetadataVersion = _cursor.getInt(_cursorIndexOfMetadataVersion);
            _result = new CanonicalRegistryEntity(_tmpGameId,_tmpNormalizedTitle,_tmpSortTitle,_tmpOriginalReleaseDate,_tmpDeveloper,_tmpPublisher,_tmpFranchise,_tmpGenres,_tmpMetadataVersion);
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

  // Writes the version's metadata row whole, replacing any row it collides with.
  @Override
  public Object saveVersionMeta(final VersionMetadataEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVersionMetadataEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the metadata for one versionId, or null. releaseDate is null when stored as NULL.
  @Override
  public Object versionMeta(final String id, final Continuation<? super VersionMetadataEntity> $completion) {
    final String _sql = "SELECT * FROM version_metadata WHERE versionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VersionMetadataEntity>() {
      @Override
      public VersionMetadataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfEditionName = CursorUtil.getColumnIndexOrThrow(_cursor, "editionName");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfVersionType = CursorUtil.getColumnIndexOrThrow(_cursor, "versionType");
          final int _cursorIndexOfMetadataVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataVersion");
          final VersionMetadataEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            final String _tmpEditionName;
            _tmpEditionName = _cursor.getString(_cursorIndexOfEditionName);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            final String _tmpVersionType;
            _tmpVersionType = _cursor.getString(_cursorIndexOfVersionType);
            final int _tmpMetadataVersion;
            _tmpMetadataVersion = _cursor.getInt(_cursorIndexOfMetadataVersion);
            _result = new VersionMetadataEntity(_tmpVersionId,_tmpEditionName,_tmpRegion,_tmpReleaseDate,_tmpVersionType,_tmpMetadataVersion);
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

  // Finds versions by platform name and by the platform's own product id, which is matched against
  // the productId column. Several versions can share the pair, and an unknown pair gives an empty
  // list.
  @Override
  public Object versionsForPlatformId(final String platform, final String externalId, final Continuation<? super List<VersionEntity>> $completion) {
    final String _sql = "SELECT * FROM game_versions WHERE platform=? AND productId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, platform);
    _argIndex = 2;
    _statement.bindString(_argIndex, externalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VersionEntity>>() {
      @Override
      public List<VersionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfArtOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "artOverride");
          final List<VersionEntity> _result = new ArrayList<VersionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VersionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpArtOverride;
            if (_cursor.isNull(_cursorIndexOfArtOverride)) {
              _tmpArtOverride = null;
            } else {
              _tmpArtOverride = _cursor.getString(_cursorIndexOfArtOverride);
            }
            _item = new VersionEntity(_tmpId,_tmpGameId,_tmpPlatform,_tmpProductId,_tmpArtOverride);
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

  // Replaces the journey's metadata row whole, so the caller supplies every percentage, flag and
  // timestamp on each save.
  @Override
  public Object saveJourneyMeta(final JourneyMetadataEntity value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyMetadataEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the metadata for one journeyId, or null. The 0/1 flags are turned back into booleans.
  @Override
  public Object journeyMeta(final String id, final Continuation<? super JourneyMetadataEntity> $completion) {
    final String _sql = "SELECT * FROM journey_metadata WHERE journeyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JourneyMetadataEntity>() {
      @Override
      public JourneyMetadataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfFirstPlayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPlayedAt");
          final int _cursorIndexOfLastPlayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayedAt");
          final int _cursorIndexOfPlaytimeMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "playtimeMinutes");
          final int _cursorIndexOfLastAttemptedSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptedSyncAt");
          final int _cursorIndexOfLastSuccessfulSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulSyncAt");
          final int _cursorIndexOfSnapshotVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotVersion");
          final int _cursorIndexOfBasePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "basePercent");
          final int _cursorIndexOfOverallPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "overallPercent");
          final int _cursorIndexOfDlcPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "dlcPercent");
          final int _cursorIndexOfPlatinumEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "platinumEarned");
          final int _cursorIndexOfSteamPerfect = CursorUtil.getColumnIndexOrThrow(_cursor, "steamPerfect");
          final int _cursorIndexOfProgressSignals = CursorUtil.getColumnIndexOrThrow(_cursor, "progressSignals");
          final int _cursorIndexOfDlcSet = CursorUtil.getColumnIndexOrThrow(_cursor, "dlcSet");
          final JourneyMetadataEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpPlatform;
            _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
            final String _tmpAccountId;
            _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            final long _tmpFirstPlayedAt;
            _tmpFirstPlayedAt = _cursor.getLong(_cursorIndexOfFirstPlayedAt);
            final long _tmpLastPlayedAt;
            _tmpLastPlayedAt = _cursor.getLong(_cursorIndexOfLastPlayedAt);
            final long _tmpPlaytimeMinutes;
            // playtimeMinutes and the timestamps are read as longs, and the percentages as ints.
            _tmpPlaytimeMinutes = _cursor.getLong(_cursorIndexOfPlaytimeMinutes);
            final long _tmpLastAttemptedSyncAt;
            _tmpLastAttemptedSyncAt = _cursor.getLong(_cursorIndexOfLastAttemptedSyncAt);
            final long _tmpLastSuccessfulSyncAt;
            _tmpLastSuccessfulSyncAt = _cursor.getLong(_cursorIndexOfLastSuccessfulSyncAt);
            final long _tmpSnapshotVersion;
            _tmpSnapshotVersion = _cursor.getLong(_cursorIndexOfSnapshotVersion);
            final int _tmpBasePercent;
            _tmpBasePercent = _cursor.getInt(_cursorIndexOfBasePercent);
            final int _tmpOverallPercent;
            _tmpOverallPercent = _cursor.getInt(_cursorIndexOfOverallPercent);
            final int _tmpDlcPercent;
            _tmpDlcPercent = _cursor.getInt(_cursorIndexOfDlcPercent);
            final boolean _tmpPlatinumEarned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlatinumEarned);
            _tmpPlatinumEarned = _tmp != 0;
            final boolean _tmpSteamPerfect;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSteamPerfect);
            _tmpSteamPerfect = _tmp_1 != 0;
            final String _tmpProgressSignals;
            _tmpProgressSignals = _cursor.getString(_cursorIndexOfProgressSignals);
            final String _tmpDlcSet;
            _tmpDlcSet = _cursor.getString(_cursorIndexOfDlcSet);
            _result = new JourneyMetadataEntity(_tmpJourneyId,_tmpGameId,_tmpPlatform,_tmpAccountId,_tmpFirstPlayedAt,_tmpLastPlayedAt,_tmpPlaytimeMinutes,_tmpLastAttemptedSyncAt,_tmpLastSuccessfulSyncAt,_tmpSnapshotVersion,_tmpBasePercent,_tmpOverallPercent,_tmpDlcPercent,_tmpPlatinumEarned,_tmpSteamPerfect,_tmpProgressSignals,_tmpDlcSet);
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

  // Total number of audit entries across all records.
  @Override
  public Object auditCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM identity_audit";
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

  // Counts conflicts with status OPEN or NEEDS_REVIEW. resolveRecordConflicts closes only OPEN
  // rows, so NEEDS_REVIEW conflicts are still counted here after it runs.
  @Override
  public Object openConflictCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM sync_conflicts WHERE status IN('OPEN','NEEDS_REVIEW')";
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

  // Same count restricted to one record. After resolveRecordConflicts for that record, it drops by
  // the number of OPEN rows that were closed.
  @Override
  public Object openConflictsForRecord(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM sync_conflicts WHERE recordId=? AND status IN('OPEN','NEEDS_REVIEW')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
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

  // Counts open conflicts for one account across all its records, using the same two statuses.
  @Override
  public Object openConflictsForAccount(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM sync_conflicts WHERE accountId=? AND status IN('OPEN','NEEDS_REVIEW')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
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

  // No type converters: every entity field here maps to text, an integer or a 0/1 boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
