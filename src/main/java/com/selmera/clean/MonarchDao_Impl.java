/*
 * Maps entity objects to SQLite rows and back for the DAO interface. Writes go through insertion
 * adapters and shared UPDATE or DELETE statements that the constructor builds once and every later
 * call reuses. Reads bind their arguments into pooled queries and build each entity column by
 * column from a cursor. Every write wraps its statement in a begin, mark-successful, end
 * transaction, so an exception thrown part way leaves the tables as they were. Suspend reads hand
 * their pooled query back as soon as their single run ends, while Flow reads keep theirs bound for
 * every re-run. The games read builds a three-level tree in memory from three whole-table queries.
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the game, roadmap, reveal, artwork, audit and media tables. Suspend methods run once
 * off the caller's thread; Flow methods re-run their query whenever one of the tables they read
 * changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MonarchDao_Impl implements MonarchDao {
  // The database that every adapter, shared statement and query in this class runs against. Its
  // beginTransaction, setTransactionSuccessful and endTransaction calls bracket every write below.
  private final RoomDatabase __db;

  // Each insertion adapter pairs an INSERT OR REPLACE text with a bind method. A row that
  // conflicts on a primary or unique key is deleted and written again whole, so an insert never
  // fails on a duplicate key and doubles as an update.
  private final EntityInsertionAdapter<MediaAssetEntity> __insertionAdapterOfMediaAssetEntity;

  private final EntityInsertionAdapter<MediaVariantEntity> __insertionAdapterOfMediaVariantEntity;

  private final EntityInsertionAdapter<MediaSelectionEntity> __insertionAdapterOfMediaSelectionEntity;

  private final EntityInsertionAdapter<GameEntity> __insertionAdapterOfGameEntity;

  private final EntityInsertionAdapter<VersionEntity> __insertionAdapterOfVersionEntity;

  private final EntityInsertionAdapter<RoadmapEntity> __insertionAdapterOfRoadmapEntity;

  private final EntityInsertionAdapter<StepEntity> __insertionAdapterOfStepEntity;

  private final EntityInsertionAdapter<JourneyEntity> __insertionAdapterOfJourneyEntity;

  private final EntityInsertionAdapter<ArtworkEntity> __insertionAdapterOfArtworkEntity;

  private final EntityInsertionAdapter<RevealEntity> __insertionAdapterOfRevealEntity;

  private final EntityInsertionAdapter<EngineRecordEntity> __insertionAdapterOfEngineRecordEntity;

  // Adapter for sync_audit, the one table here whose id is filled in by SQLite rather than by the
  // caller; see the nullif note in its createQuery.
  private final EntityInsertionAdapter<AuditEntity> __insertionAdapterOfAuditEntity;

  private final EntityInsertionAdapter<MediaDiskRecordEntity> __insertionAdapterOfMediaDiskRecordEntity;

  // Shared statements each hold one compiled DELETE or UPDATE. A caller acquires one, binds it,
  // runs it and releases it. A caller that asks while the cached copy is held gets a freshly
  // compiled statement instead of waiting.
  private final SharedSQLiteStatement __preparedStmtOfRemoveDiskRecord;

  private final SharedSQLiteStatement __preparedStmtOfTouchDiskRecord;

  private final SharedSQLiteStatement __preparedStmtOfSetReveal;

  private final SharedSQLiteStatement __preparedStmtOfSetStepDone;

  private final SharedSQLiteStatement __preparedStmtOfTrustedProgress;

  // Builds every adapter and shared statement up front from SQL text and bind code. The statements
  // themselves are compiled lazily the first time each is acquired, so creating this object does
  // not touch the database file.
  public MonarchDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaAssetEntity = new EntityInsertionAdapter<MediaAssetEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column list sets the bind order: placeholder n takes the column in position n of
        // this list. Any column added or moved here must be mirrored in bind below, or values land
        // in the wrong columns without any error.
        return "INSERT OR REPLACE INTO `media_assets` (`assetId`,`gameId`,`versionId`,`resourceName`,`sourceType`,`sourceReference`,`official`,`identityConfidence`,`width`,`height`,`aspectRatio`,`qualityScore`,`healthState`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MediaAssetEntity entity) {
        statement.bindString(1, entity.getAssetId());
        statement.bindString(2, entity.getGameId());
        // versionId is the one nullable column in this row, so it gets an explicit bindNull. The
        // other strings are bound straight from their getters.
        if (entity.getVersionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVersionId());
        }
        statement.bindString(4, entity.getResourceName());
        statement.bindString(5, entity.getSourceType());
        statement.bindString(6, entity.getSourceReference());
        // SQLite has no boolean type, so official is stored as the integer 1 or 0. The read
        // methods turn it back into a boolean by testing for nonzero.
        final int _tmp = entity.getOfficial() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindString(8, entity.getIdentityConfidence());
        statement.bindLong(9, entity.getWidth());
        statement.bindLong(10, entity.getHeight());
        // aspectRatio is the only real-valued column of the asset. It is bound as a double and
        // read back with getDouble. Width, height and quality score go in as integers.
        statement.bindDouble(11, entity.getAspectRatio());
        statement.bindLong(12, entity.getQualityScore());
        statement.bindString(13, entity.getHealthState());
        // updatedAt is bound as a long, so it keeps the full 64-bit value handed in by the caller.
        statement.bindLong(14, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfMediaVariantEntity = new EntityInsertionAdapter<MediaVariantEntity>(__db) {
      @Override
      protected String createQuery() {
        // Eight columns and eight placeholders. bind fills them in the same order, from variantKey
        // through cacheVersion.
        return "INSERT OR REPLACE INTO `media_variants` (`variantKey`,`assetId`,`resourceName`,`kind`,`width`,`height`,`format`,`cacheVersion`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MediaVariantEntity entity) {
        // variantKey comes first and assetId second. mediaVariants later selects rows by that
        // assetId column, so every variant of one asset is found through it.
        statement.bindString(1, entity.getVariantKey());
        statement.bindString(2, entity.getAssetId());
        statement.bindString(3, entity.getResourceName());
        statement.bindString(4, entity.getKind());
        statement.bindLong(5, entity.getWidth());
        statement.bindLong(6, entity.getHeight());
        statement.bindString(7, entity.getFormat());
        // cacheVersion is stored as an integer and read back with getInt in mediaVariants.
        statement.bindLong(8, entity.getCacheVersion());
      }
    };
    this.__insertionAdapterOfMediaSelectionEntity = new EntityInsertionAdapter<MediaSelectionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sixteen columns and sixteen placeholders. The last six are real-valued focal and crop
        // coordinates, bound with bindDouble.
        return "INSERT OR REPLACE INTO `media_selections` (`selectionKey`,`gameId`,`versionId`,`slot`,`assetId`,`lastKnownGoodAssetId`,`manifestVersion`,`updatedAt`,`lockedByUser`,`manualOverrideAt`,`focalX`,`focalY`,`cropX`,`cropY`,`cropWidth`,`cropHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MediaSelectionEntity entity) {
        statement.bindString(1, entity.getSelectionKey());
        statement.bindString(2, entity.getGameId());
        // Two columns of a selection may be null, versionId and lastKnownGoodAssetId. Each one is
        // checked and bound with bindNull rather than bindString.
        if (entity.getVersionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVersionId());
        }
        statement.bindString(4, entity.getSlot());
        statement.bindString(5, entity.getAssetId());
        // A selection may have no last-known-good asset. When the getter returns null, the column
        // is written as SQL NULL and the read side checks isNull to give null back.
        if (entity.getLastKnownGoodAssetId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastKnownGoodAssetId());
        }
        statement.bindLong(7, entity.getManifestVersion());
        statement.bindLong(8, entity.getUpdatedAt());
        // lockedByUser is stored as 1 or 0. manualOverrideAt, bound just after it, is a plain long
        // with no null case.
        final int _tmp = entity.getLockedByUser() ? 1 : 0;
        statement.bindLong(9, _tmp);
        statement.bindLong(10, entity.getManualOverrideAt());
        // focalX, focalY and the four crop values are stored as doubles in the order focalX,
        // focalY, cropX, cropY, cropWidth, cropHeight. The read methods pull them back in that
        // same order.
        statement.bindDouble(11, entity.getFocalX());
        statement.bindDouble(12, entity.getFocalY());
        statement.bindDouble(13, entity.getCropX());
        statement.bindDouble(14, entity.getCropY());
        statement.bindDouble(15, entity.getCropWidth());
        statement.bindDouble(16, entity.getCropHeight());
      }
    };
    this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<GameEntity>(__db) {
      @Override
      protected String createQuery() {
        // The games row has three required strings. Each one is bound with bindString and has no
        // null branch.
        return "INSERT OR REPLACE INTO `games` (`id`,`name`,`canonicalId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GameEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCanonicalId());
      }
    };
    this.__insertionAdapterOfVersionEntity = new EntityInsertionAdapter<VersionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Version rows link to a game through gameId. The games read groups versions under their
        // game by this column.
        return "INSERT OR REPLACE INTO `game_versions` (`id`,`gameId`,`platform`,`productId`,`artOverride`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VersionEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getPlatform());
        statement.bindString(4, entity.getProductId());
        // artOverride is optional. A null getter value is stored as SQL NULL, and the versions
        // helper checks isNull to give null back.
        if (entity.getArtOverride() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getArtOverride());
        }
      }
    };
    this.__insertionAdapterOfRoadmapEntity = new EntityInsertionAdapter<RoadmapEntity>(__db) {
      @Override
      protected String createQuery() {
        // Roadmaps carry only an id, a journeyId and a title. Their steps live in roadmap_steps
        // and point back through roadmapId.
        return "INSERT OR REPLACE INTO `roadmaps` (`id`,`journeyId`,`title`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RoadmapEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getJourneyId());
        statement.bindString(3, entity.getTitle());
      }
    };
    this.__insertionAdapterOfStepEntity = new EntityInsertionAdapter<StepEntity>(__db) {
      @Override
      protected String createQuery() {
        // Sixteen step columns. Six of them are booleans stored as integers: manualConfirmed,
        // platformCompleted, missableVerified, chapterSelect, ngPlus and nextPlaythrough.
        return "INSERT OR REPLACE INTO `roadmap_steps` (`id`,`roadmapId`,`ordering`,`title`,`safety`,`manualConfirmed`,`platformCompleted`,`prerequisites`,`trophyId`,`missableVerified`,`cleanup`,`chapterSelect`,`ngPlus`,`nextPlaythrough`,`verification`,`whyNow`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final StepEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getRoadmapId());
        // ordering is what the steps read sorts by, so this value sets where the step appears in
        // the list for its roadmap.
        statement.bindLong(3, entity.getOrdering());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getSafety());
        // manualConfirmed is written here from the entity. setStepDone can later change only this
        // column without rewriting the rest of the step.
        final int _tmp = entity.getManualConfirmed() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.getPlatformCompleted() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindString(8, entity.getPrerequisites());
        // trophyId is the one nullable step column. It is bound with bindNull when absent.
        if (entity.getTrophyId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTrophyId());
        }
        final int _tmp_2 = entity.getMissableVerified() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindString(11, entity.getCleanup());
        final int _tmp_3 = entity.getChapterSelect() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4 = entity.getNgPlus() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final int _tmp_5 = entity.getNextPlaythrough() ? 1 : 0;
        statement.bindLong(14, _tmp_5);
        statement.bindString(15, entity.getVerification());
        statement.bindString(16, entity.getWhyNow());
      }
    };
    this.__insertionAdapterOfJourneyEntity = new EntityInsertionAdapter<JourneyEntity>(__db) {
      @Override
      protected String createQuery() {
        // Journey rows tie to a version through versionId. The games read groups journeys under
        // their version by this column.
        return "INSERT OR REPLACE INTO `game_journeys` (`id`,`versionId`,`percentage`,`completion`,`sync`,`lastTrustedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final JourneyEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getVersionId());
        // percentage is bound as a long. The read side takes it back with getInt, so it must fit
        // in a 32-bit int to come back unchanged.
        statement.bindLong(3, entity.getPercentage());
        statement.bindString(4, entity.getCompletion());
        statement.bindString(5, entity.getSync());
        // lastTrustedAt is written whole here. trustedProgress can later overwrite it together
        // with percentage and completion, leaving sync alone.
        statement.bindLong(6, entity.getLastTrustedAt());
      }
    };
    this.__insertionAdapterOfArtworkEntity = new EntityInsertionAdapter<ArtworkEntity>(__db) {
      @Override
      protected String createQuery() {
        // Artwork rows carry an integer artVersion. The artwork reads sort by it, highest first.
        return "INSERT OR REPLACE INTO `artwork_manifest` (`id`,`gameId`,`versionId`,`slot`,`drawableName`,`artVersion`,`isValid`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ArtworkEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getGameId());
        // versionId may be null for artwork. A null is stored as SQL NULL and read back as null
        // through isNull.
        if (entity.getVersionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVersionId());
        }
        statement.bindString(4, entity.getSlot());
        statement.bindString(5, entity.getDrawableName());
        statement.bindLong(6, entity.getArtVersion());
        // isValid is stored as 1 or 0, like every boolean in this class.
        final int _tmp = entity.isValid() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfRevealEntity = new EntityInsertionAdapter<RevealEntity>(__db) {
      @Override
      protected String createQuery() {
        // Spoiler reveal rows. overrideVisible is the column that setReveal changes on its own.
        return "INSERT OR REPLACE INTO `spoiler_reveals` (`id`,`title`,`visibility`,`overrideVisible`,`level`,`storyRef`,`hiddenTrophy`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final RevealEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getVisibility());
        // overrideVisible is written from the entity here. When a reveal is saved again with a
        // conflicting key, the stored override is replaced by whatever this entity carries.
        final int _tmp = entity.getOverrideVisible() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindString(5, entity.getLevel());
        // storyRef is optional. A null goes in as SQL NULL and comes back as null through isNull
        // in reveals.
        if (entity.getStoryRef() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStoryRef());
        }
        final int _tmp_1 = entity.getHiddenTrophy() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
      }
    };
    this.__insertionAdapterOfEngineRecordEntity = new EntityInsertionAdapter<EngineRecordEntity>(__db) {
      @Override
      protected String createQuery() {
        // Engine metadata rows hold a name, a lastTrustedState string and an updatedAt long.
        // saveMeta writes them one at a time, and metadata reads every row back.
        return "INSERT OR REPLACE INTO `engine_sync_metadata` (`name`,`lastTrustedState`,`updatedAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final EngineRecordEntity entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getLastTrustedState());
        statement.bindLong(3, entity.getUpdatedAt());
      }
    };
    this.__insertionAdapterOfAuditEntity = new EntityInsertionAdapter<AuditEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id
        // and every row is kept.
        return "INSERT OR REPLACE INTO `sync_audit` (`id`,`source`,`operation`,`at`,`detail`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AuditEntity entity) {
        // The id is bound as given. An entity still holding 0 reaches the nullif in the query text
        // and is stored under a new id.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSource());
        statement.bindString(3, entity.getOperation());
        statement.bindLong(4, entity.getAt());
        statement.bindString(5, entity.getDetail());
      }
    };
    this.__insertionAdapterOfMediaDiskRecordEntity = new EntityInsertionAdapter<MediaDiskRecordEntity>(__db) {
      @Override
      protected String createQuery() {
        // Disk cache rows record where a cached file lives, its size in bytes and when it was last
        // touched. diskBytes sums the bytes column, and diskRecordsOldestFirst sorts by touchedAt.
        return "INSERT OR REPLACE INTO `media_disk_cache` (`cacheKey`,`assetId`,`filepath`,`bytes`,`touchedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MediaDiskRecordEntity entity) {
        statement.bindString(1, entity.getCacheKey());
        statement.bindString(2, entity.getAssetId());
        statement.bindString(3, entity.getFilepath());
        // bytes is bound as a long, so sizes above the 32-bit range are kept whole. diskBytes
        // later sums this column.
        statement.bindLong(4, entity.getBytes());
        statement.bindLong(5, entity.getTouchedAt());
      }
    };
    this.__preparedStmtOfRemoveDiskRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows whose cacheKey equals the bound value. An unknown key deletes
        // nothing and raises no error.
        final String _query = "DELETE FROM media_disk_cache WHERE cacheKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTouchDiskRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new touchedAt and placeholder 2 is the cacheKey. touchDiskRecord
        // binds them in that order.
        final String _query = "UPDATE media_disk_cache SET touchedAt = ? WHERE cacheKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetReveal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only overrideVisible for one reveal. Placeholder 1 is 1 or 0 and placeholder 2
        // is the id.
        final String _query = "UPDATE spoiler_reveals SET overrideVisible = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetStepDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only manualConfirmed for one step. The other step columns, platformCompleted
        // among them, stay as they were.
        final String _query = "UPDATE roadmap_steps SET manualConfirmed = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrustedProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets three journey columns in one statement, so a reader never sees a new percentage
        // paired with an old completion or timestamp. The sync column is not touched.
        final String _query = "UPDATE game_journeys SET percentage = ?, completion = ?, lastTrustedAt = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<GameWithVersions>> games() {
    final String _sql = "SELECT * FROM games";
    // The second argument to acquire is the number of placeholders; 0 here, since the query reads
    // the whole games table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The relation is read in one transaction: games, then every version and journey, grouped in
    // memory by their parent ids. A change to any of the three tables re-runs the whole read.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"game_versions", "game_journeys", "games"}, new Callable<List<GameWithVersions>>() {
      @Override
      public List<GameWithVersions> call() throws Exception {
        // The games cursor is opened before the version map is built. Everything below reads
        // inside the transaction that the Flow opens around this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCanonicalId = CursorUtil.getColumnIndexOrThrow(_cursor, "canonicalId");
          // Building this map first runs the journeys query and then the versions query. By the
          // time the games loop starts, every version and journey is already grouped by parent id.
          final HashMap<String, ArrayList<VersionWithJourneys>> _versions = __fetchVersionsByGameId();
          // The cursor's row count is used only as the starting capacity. The list still grows if
          // needed.
          final List<GameWithVersions> _result = new ArrayList<GameWithVersions>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GameEntity _tmpGame;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCanonicalId;
            _tmpCanonicalId = _cursor.getString(_cursorIndexOfCanonicalId);
            _tmpGame = new GameEntity(_tmpId,_tmpName,_tmpCanonicalId);
            // Looks up this game's versions by id. A game with no versions gets a fresh empty
            // list, so GameWithVersions never receives a null. Versions whose gameId matches no
            // game are never read out of the map.
            ArrayList<VersionWithJourneys> _tmpVersions = _versions.get(_tmpGame.getId());
            if (_tmpVersions == null) {
              _tmpVersions = new ArrayList<VersionWithJourneys>();
            }
            _result.add(new GameWithVersions(_tmpGame, _tmpVersions));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same pooled statement serves every re-run of this Flow, so it cannot be released
        // after one call. It is handed back only when the callable itself is finalized.
        _statement.release();
      }
    });
  }

  // Reads every version once and groups it by gameId, each wrapped with its own journeys. For
  // example, versions v1 and v2 of game A plus a journey j1 of v1 give A → [v1 with [j1], v2 with
  // []]. Inside each list, versions keep the order the cursor returned them in.
  private HashMap<String, ArrayList<VersionWithJourneys>> __fetchVersionsByGameId() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_versions", 0);
    // Journeys are fetched before the versions cursor opens, so each version can pick up its
    // journey list in the single pass below.
    final HashMap<String, ArrayList<JourneyEntity>> _journeys = __fetchJourneysByVersionId();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfArtOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "artOverride");
      final HashMap<String, ArrayList<VersionWithJourneys>> _result = new HashMap<String, ArrayList<VersionWithJourneys>>();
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
        // artOverride is tested with isNull first, so a NULL column becomes a Java null instead of
        // going through getString.
        if (_cursor.isNull(_cursorIndexOfArtOverride)) {
          _tmpArtOverride = null;
        } else {
          _tmpArtOverride = _cursor.getString(_cursorIndexOfArtOverride);
        }
        _item = new VersionEntity(_tmpId,_tmpGameId,_tmpPlatform,_tmpProductId,_tmpArtOverride);
        // The list for a game is created on that game's first version and reused for the rest. One
        // pass therefore groups all versions no matter how the rows are ordered.
        ArrayList<VersionWithJourneys> _list = _result.get(_item.getGameId());
        if (_list == null) {
          _list = new ArrayList<VersionWithJourneys>();
          _result.put(_item.getGameId(), _list);
        }
        // A version with no journeys gets a new empty list rather than a null.
        ArrayList<JourneyEntity> _tmpJourneys = _journeys.get(_item.getId());
        if (_tmpJourneys == null) {
          _tmpJourneys = new ArrayList<JourneyEntity>();
        }
        _list.add(new VersionWithJourneys(_item, _tmpJourneys));
      }
      return _result;
    } finally {
      // This helper runs once per call, so unlike the Flow callables it releases its pooled
      // statement in the same finally that closes the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every journey once and groups it by versionId. Journeys whose versionId matches no
  // version are never attached, because the versions helper only looks up ids it actually reads.
  private HashMap<String, ArrayList<JourneyEntity>> __fetchJourneysByVersionId() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_journeys", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
      final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
      final int _cursorIndexOfCompletion = CursorUtil.getColumnIndexOrThrow(_cursor, "completion");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfLastTrustedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTrustedAt");
      final HashMap<String, ArrayList<JourneyEntity>> _result = new HashMap<String, ArrayList<JourneyEntity>>();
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
        // Same group-on-first-sight pattern as the versions helper. Journeys for v1 read in the
        // order j1, j2 give v1 → [j1, j2].
        ArrayList<JourneyEntity> _list = _result.get(_item.getVersionId());
        if (_list == null) {
          _list = new ArrayList<JourneyEntity>();
          _result.put(_item.getVersionId(), _list);
        }
        _list.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a column lookup throws, for
      // example when getColumnIndexOrThrow finds a column missing.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the roadmap with the given id, or null when no row matches. Because the Flow watches the
  // roadmaps table, a later insert of that id makes it emit the row.
  @Override
  public Flow<RoadmapEntity> roadmap(final String id) {
    final String _sql = "SELECT * FROM roadmaps WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Only roadmaps is watched, so changes to roadmap_steps do not re-run this query. Steps have
    // their own Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"roadmaps"}, new Callable<RoadmapEntity>() {
      @Override
      public RoadmapEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final RoadmapEntity _result;
          // moveToFirst reads at most one row. If several rows ever matched, only the first one
          // returned would be used.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJourneyId;
            _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result = new RoadmapEntity(_tmpId,_tmpJourneyId,_tmpTitle);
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

  // Emits the steps whose roadmapId equals the argument, sorted by ordering from low to high.
  // Steps stored with orderings 3, 1, 2 come out as 1, 2, 3.
  @Override
  public Flow<List<StepEntity>> steps(final String id) {
    final String _sql = "SELECT * FROM roadmap_steps WHERE roadmapId = ? ORDER BY ordering";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"roadmap_steps"}, new Callable<List<StepEntity>>() {
      @Override
      public List<StepEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRoadmapId = CursorUtil.getColumnIndexOrThrow(_cursor, "roadmapId");
          final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSafety = CursorUtil.getColumnIndexOrThrow(_cursor, "safety");
          final int _cursorIndexOfManualConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "manualConfirmed");
          final int _cursorIndexOfPlatformCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "platformCompleted");
          final int _cursorIndexOfPrerequisites = CursorUtil.getColumnIndexOrThrow(_cursor, "prerequisites");
          final int _cursorIndexOfTrophyId = CursorUtil.getColumnIndexOrThrow(_cursor, "trophyId");
          final int _cursorIndexOfMissableVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "missableVerified");
          final int _cursorIndexOfCleanup = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanup");
          final int _cursorIndexOfChapterSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterSelect");
          final int _cursorIndexOfNgPlus = CursorUtil.getColumnIndexOrThrow(_cursor, "ngPlus");
          final int _cursorIndexOfNextPlaythrough = CursorUtil.getColumnIndexOrThrow(_cursor, "nextPlaythrough");
          final int _cursorIndexOfVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "verification");
          final int _cursorIndexOfWhyNow = CursorUtil.getColumnIndexOrThrow(_cursor, "whyNow");
          final List<StepEntity> _result = new ArrayList<StepEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StepEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpRoadmapId;
            _tmpRoadmapId = _cursor.getString(_cursorIndexOfRoadmapId);
            final int _tmpOrdering;
            _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSafety;
            _tmpSafety = _cursor.getString(_cursorIndexOfSafety);
            final boolean _tmpManualConfirmed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfManualConfirmed);
            // Any nonzero integer reads as true, so a stored 2 also yields true. Each of the six
            // boolean columns below is decoded the same way.
            _tmpManualConfirmed = _tmp != 0;
            final boolean _tmpPlatformCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPlatformCompleted);
            _tmpPlatformCompleted = _tmp_1 != 0;
            final String _tmpPrerequisites;
            _tmpPrerequisites = _cursor.getString(_cursorIndexOfPrerequisites);
            final String _tmpTrophyId;
            // trophyId is checked with isNull so an absent trophy comes back as null rather than
            // through getString.
            if (_cursor.isNull(_cursorIndexOfTrophyId)) {
              _tmpTrophyId = null;
            } else {
              _tmpTrophyId = _cursor.getString(_cursorIndexOfTrophyId);
            }
            final boolean _tmpMissableVerified;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfMissableVerified);
            _tmpMissableVerified = _tmp_2 != 0;
            final String _tmpCleanup;
            _tmpCleanup = _cursor.getString(_cursorIndexOfCleanup);
            final boolean _tmpChapterSelect;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfChapterSelect);
            _tmpChapterSelect = _tmp_3 != 0;
            final boolean _tmpNgPlus;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNgPlus);
            _tmpNgPlus = _tmp_4 != 0;
            final boolean _tmpNextPlaythrough;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfNextPlaythrough);
            _tmpNextPlaythrough = _tmp_5 != 0;
            final String _tmpVerification;
            _tmpVerification = _cursor.getString(_cursorIndexOfVerification);
            final String _tmpWhyNow;
            _tmpWhyNow = _cursor.getString(_cursorIndexOfWhyNow);
            // The constructor takes all sixteen values in column order. Adding a step column means
            // changing the adapter text, bind, this read and the entity together.
            _item = new StepEntity(_tmpId,_tmpRoadmapId,_tmpOrdering,_tmpTitle,_tmpSafety,_tmpManualConfirmed,_tmpPlatformCompleted,_tmpPrerequisites,_tmpTrophyId,_tmpMissableVerified,_tmpCleanup,_tmpChapterSelect,_tmpNgPlus,_tmpNextPlaythrough,_tmpVerification,_tmpWhyNow);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this Flow's callable is finalized, because each re-run reuses the
        // roadmapId bound above.
        _statement.release();
      }
    });
  }

  // Emits every reveal row with no filter and no ORDER BY, so row order is whatever SQLite
  // returns.
  @Override
  public Flow<List<RevealEntity>> reveals() {
    final String _sql = "SELECT * FROM spoiler_reveals";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"spoiler_reveals"}, new Callable<List<RevealEntity>>() {
      @Override
      public List<RevealEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          final int _cursorIndexOfOverrideVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideVisible");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfStoryRef = CursorUtil.getColumnIndexOrThrow(_cursor, "storyRef");
          final int _cursorIndexOfHiddenTrophy = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenTrophy");
          final List<RevealEntity> _result = new ArrayList<RevealEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RevealEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpVisibility;
            _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
            final boolean _tmpOverrideVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOverrideVisible);
            // overrideVisible reflects the latest setReveal or saveReveals write for this id. A
            // nonzero value reads as true.
            _tmpOverrideVisible = _tmp != 0;
            final String _tmpLevel;
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            final String _tmpStoryRef;
            // A NULL storyRef comes back as a Java null.
            if (_cursor.isNull(_cursorIndexOfStoryRef)) {
              _tmpStoryRef = null;
            } else {
              _tmpStoryRef = _cursor.getString(_cursorIndexOfStoryRef);
            }
            final boolean _tmpHiddenTrophy;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHiddenTrophy);
            _tmpHiddenTrophy = _tmp_1 != 0;
            _item = new RevealEntity(_tmpId,_tmpTitle,_tmpVisibility,_tmpOverrideVisible,_tmpLevel,_tmpStoryRef,_tmpHiddenTrophy);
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

  // Emits every engine metadata row. The list is empty, not null, when the table has no rows.
  @Override
  public Flow<List<EngineRecordEntity>> metadata() {
    final String _sql = "SELECT * FROM engine_sync_metadata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"engine_sync_metadata"}, new Callable<List<EngineRecordEntity>>() {
      @Override
      public List<EngineRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastTrustedState = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTrustedState");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<EngineRecordEntity> _result = new ArrayList<EngineRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EngineRecordEntity _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLastTrustedState;
            _tmpLastTrustedState = _cursor.getString(_cursorIndexOfLastTrustedState);
            final long _tmpUpdatedAt;
            // updatedAt is read with getLong, matching the bindLong used when it was written.
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new EngineRecordEntity(_tmpName,_tmpLastTrustedState,_tmpUpdatedAt);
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

  // Emits all artwork for one game, highest artVersion first. Versions 1, 3, 2 come out as 3, 2,
  // 1, and rows with equal artVersion have no set order among themselves.
  @Override
  public Flow<List<ArtworkEntity>> artwork(final String gameId) {
    final String _sql = "SELECT * FROM artwork_manifest WHERE gameId = ? ORDER BY artVersion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"artwork_manifest"}, new Callable<List<ArtworkEntity>>() {
      @Override
      public List<ArtworkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfDrawableName = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableName");
          final int _cursorIndexOfArtVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "artVersion");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final List<ArtworkEntity> _result = new ArrayList<ArtworkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArtworkEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            // Artwork tied to no particular version has NULL here and is returned with a null
            // versionId.
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpSlot;
            _tmpSlot = _cursor.getString(_cursorIndexOfSlot);
            final String _tmpDrawableName;
            _tmpDrawableName = _cursor.getString(_cursorIndexOfDrawableName);
            final int _tmpArtVersion;
            _tmpArtVersion = _cursor.getInt(_cursorIndexOfArtVersion);
            final boolean _tmpIsValid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValid);
            // isValid is decoded as nonzero-means-true. Rows are returned whether valid or not, so
            // filtering is left to the caller.
            _tmpIsValid = _tmp != 0;
            _item = new ArtworkEntity(_tmpId,_tmpGameId,_tmpVersionId,_tmpSlot,_tmpDrawableName,_tmpArtVersion,_tmpIsValid);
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

  // Runs the same query as artwork just once and returns the list through the continuation. It is
  // not re-run when artwork_manifest changes later.
  @Override
  public Object artworkNow(final String gameId, final Continuation<? super List<ArtworkEntity>> $completion) {
    final String _sql = "SELECT * FROM artwork_manifest WHERE gameId = ? ORDER BY artVersion DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    // A cancellation signal is created and handed to CoroutinesRoom.execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArtworkEntity>>() {
      @Override
      public List<ArtworkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfDrawableName = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableName");
          final int _cursorIndexOfArtVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "artVersion");
          final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
          final List<ArtworkEntity> _result = new ArrayList<ArtworkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArtworkEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpSlot;
            _tmpSlot = _cursor.getString(_cursorIndexOfSlot);
            final String _tmpDrawableName;
            _tmpDrawableName = _cursor.getString(_cursorIndexOfDrawableName);
            final int _tmpArtVersion;
            _tmpArtVersion = _cursor.getInt(_cursorIndexOfArtVersion);
            final boolean _tmpIsValid;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsValid);
            _tmpIsValid = _tmp != 0;
            _item = new ArtworkEntity(_tmpId,_tmpGameId,_tmpVersionId,_tmpSlot,_tmpDrawableName,_tmpArtVersion,_tmpIsValid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot read, so the pooled statement is released in the same finally that
          // closes the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits at most the 50 audit rows with the largest at values, newest first. Older rows stay in
  // the table but are not returned.
  @Override
  public Flow<List<AuditEntity>> audits() {
    // With 60 rows in the table, the 10 smallest at values are left out. Rows with equal at values
    // have no set order between them.
    final String _sql = "SELECT * FROM sync_audit ORDER BY at DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sync_audit"}, new Callable<List<AuditEntity>>() {
      @Override
      public List<AuditEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final List<AuditEntity> _result = new ArrayList<AuditEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AuditEntity _item;
            final long _tmpId;
            // The id read here is the one SQLite assigned on insert, never the 0 that a new entity
            // carries.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpOperation;
            _tmpOperation = _cursor.getString(_cursorIndexOfOperation);
            final long _tmpAt;
            _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            final String _tmpDetail;
            _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
            _item = new AuditEntity(_tmpId,_tmpSource,_tmpOperation,_tmpAt,_tmpDetail);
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

  // COUNT(*) returns exactly one row, so the else branch that gives 0 only covers a cursor that
  // somehow comes back empty.
  @Override
  public Object gameCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM games";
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
            // Column 0 is the count, since the query selects only that one expression.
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

  // Counts steps across every roadmap, not for one roadmap alone.
  @Override
  public Object stepCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM roadmap_steps";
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

  // Counts every journey row, whatever version it belongs to.
  @Override
  public Object journeyCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM game_journeys";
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

  // Returns the asset with the given assetId, or null when none matches.
  @Override
  public Object mediaAsset(final String id, final Continuation<? super MediaAssetEntity> $completion) {
    final String _sql = "SELECT * FROM media_assets WHERE assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MediaAssetEntity>() {
      @Override
      public MediaAssetEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceName");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReference");
          final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
          final int _cursorIndexOfIdentityConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "identityConfidence");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfQualityScore = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityScore");
          final int _cursorIndexOfHealthState = CursorUtil.getColumnIndexOrThrow(_cursor, "healthState");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final MediaAssetEntity _result;
          // At most one row is read. The fourteen values are decoded in the same order the
          // insertion adapter binds them.
          if (_cursor.moveToFirst()) {
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpResourceName;
            _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpSourceReference;
            _tmpSourceReference = _cursor.getString(_cursorIndexOfSourceReference);
            final boolean _tmpOfficial;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOfficial);
            // official is decoded as nonzero-means-true.
            _tmpOfficial = _tmp != 0;
            final String _tmpIdentityConfidence;
            _tmpIdentityConfidence = _cursor.getString(_cursorIndexOfIdentityConfidence);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final double _tmpAspectRatio;
            _tmpAspectRatio = _cursor.getDouble(_cursorIndexOfAspectRatio);
            final int _tmpQualityScore;
            _tmpQualityScore = _cursor.getInt(_cursorIndexOfQualityScore);
            final String _tmpHealthState;
            _tmpHealthState = _cursor.getString(_cursorIndexOfHealthState);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new MediaAssetEntity(_tmpAssetId,_tmpGameId,_tmpVersionId,_tmpResourceName,_tmpSourceType,_tmpSourceReference,_tmpOfficial,_tmpIdentityConfidence,_tmpWidth,_tmpHeight,_tmpAspectRatio,_tmpQualityScore,_tmpHealthState,_tmpUpdatedAt);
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

  // Returns every asset of one game sorted by resourceName in ascending order. The list is empty
  // when the game has none.
  @Override
  public Object mediaAssets(final String gameId, final Continuation<? super List<MediaAssetEntity>> $completion) {
    final String _sql = "SELECT * FROM media_assets WHERE gameId = ? ORDER BY resourceName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MediaAssetEntity>>() {
      @Override
      public List<MediaAssetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceName");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfSourceReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceReference");
          final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
          final int _cursorIndexOfIdentityConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "identityConfidence");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "aspectRatio");
          final int _cursorIndexOfQualityScore = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityScore");
          final int _cursorIndexOfHealthState = CursorUtil.getColumnIndexOrThrow(_cursor, "healthState");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final List<MediaAssetEntity> _result = new ArrayList<MediaAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaAssetEntity _item;
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpResourceName;
            _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final String _tmpSourceReference;
            _tmpSourceReference = _cursor.getString(_cursorIndexOfSourceReference);
            final boolean _tmpOfficial;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOfficial);
            _tmpOfficial = _tmp != 0;
            final String _tmpIdentityConfidence;
            _tmpIdentityConfidence = _cursor.getString(_cursorIndexOfIdentityConfidence);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final double _tmpAspectRatio;
            _tmpAspectRatio = _cursor.getDouble(_cursorIndexOfAspectRatio);
            final int _tmpQualityScore;
            _tmpQualityScore = _cursor.getInt(_cursorIndexOfQualityScore);
            final String _tmpHealthState;
            _tmpHealthState = _cursor.getString(_cursorIndexOfHealthState);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new MediaAssetEntity(_tmpAssetId,_tmpGameId,_tmpVersionId,_tmpResourceName,_tmpSourceType,_tmpSourceReference,_tmpOfficial,_tmpIdentityConfidence,_tmpWidth,_tmpHeight,_tmpAspectRatio,_tmpQualityScore,_tmpHealthState,_tmpUpdatedAt);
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

  // Counts asset rows across every game. A table with no rows still yields one row holding 0.
  @Override
  public Object mediaAssetCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM media_assets";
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

  // Writes one asset, replacing any stored row that conflicts with it on a key.
  @Override
  public Object upsertMediaAsset(final MediaAssetEntity item, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transactional write. The callable still opens its own
    // transaction so it can commit or roll back the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, insert, mark successful, end. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the insert back. On success it commits, and Flows that
        // read the table then re-run.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaAssetEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction, so either every row is written or, if one fails,
  // none are. An empty list commits without writing anything.
  @Override
  public Object insertMediaAssets(final List<MediaAssetEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaAssetEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes variants all-or-none in one transaction. A variant that conflicts on a key replaces the
  // stored one.
  @Override
  public Object insertMediaVariants(final List<MediaVariantEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaVariantEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the variants whose assetId equals the argument. The query sets no order.
  @Override
  public Object mediaVariants(final String id, final Continuation<? super List<MediaVariantEntity>> $completion) {
    final String _sql = "SELECT * FROM media_variants WHERE assetId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MediaVariantEntity>>() {
      @Override
      public List<MediaVariantEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVariantKey = CursorUtil.getColumnIndexOrThrow(_cursor, "variantKey");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfResourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceName");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
          final int _cursorIndexOfCacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheVersion");
          final List<MediaVariantEntity> _result = new ArrayList<MediaVariantEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaVariantEntity _item;
            final String _tmpVariantKey;
            _tmpVariantKey = _cursor.getString(_cursorIndexOfVariantKey);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpResourceName;
            _tmpResourceName = _cursor.getString(_cursorIndexOfResourceName);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final String _tmpFormat;
            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
            final int _tmpCacheVersion;
            // cacheVersion is read back as an int.
            _tmpCacheVersion = _cursor.getInt(_cursorIndexOfCacheVersion);
            _item = new MediaVariantEntity(_tmpVariantKey,_tmpAssetId,_tmpResourceName,_tmpKind,_tmpWidth,_tmpHeight,_tmpFormat,_tmpCacheVersion);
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

  // Saves a batch of selections in one transaction. Each conflicting row is replaced whole,
  // including its lock flag and crop values.
  @Override
  public Object insertMediaSelections(final List<MediaSelectionEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaSelectionEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns one game's selections sorted by versionId and then by slot. In SQLite ascending order
  // NULL sorts first, so selections with no versionId lead the list.
  @Override
  public Object mediaSelections(final String gameId, final Continuation<? super List<MediaSelectionEntity>> $completion) {
    final String _sql = "SELECT * FROM media_selections WHERE gameId = ? ORDER BY versionId, slot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MediaSelectionEntity>>() {
      @Override
      public List<MediaSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSelectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionKey");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfLastKnownGoodAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGoodAssetId");
          final int _cursorIndexOfManifestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestVersion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedByUser");
          final int _cursorIndexOfManualOverrideAt = CursorUtil.getColumnIndexOrThrow(_cursor, "manualOverrideAt");
          final int _cursorIndexOfFocalX = CursorUtil.getColumnIndexOrThrow(_cursor, "focalX");
          final int _cursorIndexOfFocalY = CursorUtil.getColumnIndexOrThrow(_cursor, "focalY");
          final int _cursorIndexOfCropX = CursorUtil.getColumnIndexOrThrow(_cursor, "cropX");
          final int _cursorIndexOfCropY = CursorUtil.getColumnIndexOrThrow(_cursor, "cropY");
          final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cropWidth");
          final int _cursorIndexOfCropHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cropHeight");
          final List<MediaSelectionEntity> _result = new ArrayList<MediaSelectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaSelectionEntity _item;
            final String _tmpSelectionKey;
            _tmpSelectionKey = _cursor.getString(_cursorIndexOfSelectionKey);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpSlot;
            _tmpSlot = _cursor.getString(_cursorIndexOfSlot);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpLastKnownGoodAssetId;
            // lastKnownGoodAssetId is the second nullable column of a selection and is decoded
            // through isNull.
            if (_cursor.isNull(_cursorIndexOfLastKnownGoodAssetId)) {
              _tmpLastKnownGoodAssetId = null;
            } else {
              _tmpLastKnownGoodAssetId = _cursor.getString(_cursorIndexOfLastKnownGoodAssetId);
            }
            final int _tmpManifestVersion;
            _tmpManifestVersion = _cursor.getInt(_cursorIndexOfManifestVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpLockedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockedByUser);
            // lockedByUser is decoded as nonzero-means-true. manualOverrideAt, read next, is a
            // plain long.
            _tmpLockedByUser = _tmp != 0;
            final long _tmpManualOverrideAt;
            _tmpManualOverrideAt = _cursor.getLong(_cursorIndexOfManualOverrideAt);
            final double _tmpFocalX;
            _tmpFocalX = _cursor.getDouble(_cursorIndexOfFocalX);
            final double _tmpFocalY;
            _tmpFocalY = _cursor.getDouble(_cursorIndexOfFocalY);
            final double _tmpCropX;
            _tmpCropX = _cursor.getDouble(_cursorIndexOfCropX);
            final double _tmpCropY;
            _tmpCropY = _cursor.getDouble(_cursorIndexOfCropY);
            final double _tmpCropWidth;
            _tmpCropWidth = _cursor.getDouble(_cursorIndexOfCropWidth);
            final double _tmpCropHeight;
            _tmpCropHeight = _cursor.getDouble(_cursorIndexOfCropHeight);
            _item = new MediaSelectionEntity(_tmpSelectionKey,_tmpGameId,_tmpVersionId,_tmpSlot,_tmpAssetId,_tmpLastKnownGoodAssetId,_tmpManifestVersion,_tmpUpdatedAt,_tmpLockedByUser,_tmpManualOverrideAt,_tmpFocalX,_tmpFocalY,_tmpCropX,_tmpCropY,_tmpCropWidth,_tmpCropHeight);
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

  // Same query and order as mediaSelections, but as a Flow that emits the list again after each
  // change to media_selections.
  @Override
  public Flow<List<MediaSelectionEntity>> observeMediaSelections(final String gameId) {
    final String _sql = "SELECT * FROM media_selections WHERE gameId = ? ORDER BY versionId, slot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, gameId);
    // Only media_selections is watched, so changing media_assets does not re-run this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"media_selections"}, new Callable<List<MediaSelectionEntity>>() {
      @Override
      public List<MediaSelectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSelectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionKey");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfLastKnownGoodAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGoodAssetId");
          final int _cursorIndexOfManifestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestVersion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedByUser");
          final int _cursorIndexOfManualOverrideAt = CursorUtil.getColumnIndexOrThrow(_cursor, "manualOverrideAt");
          final int _cursorIndexOfFocalX = CursorUtil.getColumnIndexOrThrow(_cursor, "focalX");
          final int _cursorIndexOfFocalY = CursorUtil.getColumnIndexOrThrow(_cursor, "focalY");
          final int _cursorIndexOfCropX = CursorUtil.getColumnIndexOrThrow(_cursor, "cropX");
          final int _cursorIndexOfCropY = CursorUtil.getColumnIndexOrThrow(_cursor, "cropY");
          final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cropWidth");
          final int _cursorIndexOfCropHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cropHeight");
          final List<MediaSelectionEntity> _result = new ArrayList<MediaSelectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaSelectionEntity _item;
            final String _tmpSelectionKey;
            _tmpSelectionKey = _cursor.getString(_cursorIndexOfSelectionKey);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpSlot;
            _tmpSlot = _cursor.getString(_cursorIndexOfSlot);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpLastKnownGoodAssetId;
            if (_cursor.isNull(_cursorIndexOfLastKnownGoodAssetId)) {
              _tmpLastKnownGoodAssetId = null;
            } else {
              _tmpLastKnownGoodAssetId = _cursor.getString(_cursorIndexOfLastKnownGoodAssetId);
            }
            final int _tmpManifestVersion;
            _tmpManifestVersion = _cursor.getInt(_cursorIndexOfManifestVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpLockedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockedByUser);
            _tmpLockedByUser = _tmp != 0;
            final long _tmpManualOverrideAt;
            _tmpManualOverrideAt = _cursor.getLong(_cursorIndexOfManualOverrideAt);
            final double _tmpFocalX;
            _tmpFocalX = _cursor.getDouble(_cursorIndexOfFocalX);
            final double _tmpFocalY;
            _tmpFocalY = _cursor.getDouble(_cursorIndexOfFocalY);
            final double _tmpCropX;
            _tmpCropX = _cursor.getDouble(_cursorIndexOfCropX);
            final double _tmpCropY;
            _tmpCropY = _cursor.getDouble(_cursorIndexOfCropY);
            final double _tmpCropWidth;
            _tmpCropWidth = _cursor.getDouble(_cursorIndexOfCropWidth);
            final double _tmpCropHeight;
            _tmpCropHeight = _cursor.getDouble(_cursorIndexOfCropHeight);
            _item = new MediaSelectionEntity(_tmpSelectionKey,_tmpGameId,_tmpVersionId,_tmpSlot,_tmpAssetId,_tmpLastKnownGoodAssetId,_tmpManifestVersion,_tmpUpdatedAt,_tmpLockedByUser,_tmpManualOverrideAt,_tmpFocalX,_tmpFocalY,_tmpCropX,_tmpCropY,_tmpCropWidth,_tmpCropHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The gameId bound above stays in place for every re-run until the callable is finalized.
        _statement.release();
      }
    });
  }

  // Returns the selection whose selectionKey matches, or null when none does.
  @Override
  public Object mediaSelection(final String key, final Continuation<? super MediaSelectionEntity> $completion) {
    final String _sql = "SELECT * FROM media_selections WHERE selectionKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MediaSelectionEntity>() {
      @Override
      public MediaSelectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSelectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionKey");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfLastKnownGoodAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastKnownGoodAssetId");
          final int _cursorIndexOfManifestVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "manifestVersion");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedByUser");
          final int _cursorIndexOfManualOverrideAt = CursorUtil.getColumnIndexOrThrow(_cursor, "manualOverrideAt");
          final int _cursorIndexOfFocalX = CursorUtil.getColumnIndexOrThrow(_cursor, "focalX");
          final int _cursorIndexOfFocalY = CursorUtil.getColumnIndexOrThrow(_cursor, "focalY");
          final int _cursorIndexOfCropX = CursorUtil.getColumnIndexOrThrow(_cursor, "cropX");
          final int _cursorIndexOfCropY = CursorUtil.getColumnIndexOrThrow(_cursor, "cropY");
          final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cropWidth");
          final int _cursorIndexOfCropHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cropHeight");
          final MediaSelectionEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpSelectionKey;
            _tmpSelectionKey = _cursor.getString(_cursorIndexOfSelectionKey);
            final String _tmpGameId;
            _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            final String _tmpVersionId;
            if (_cursor.isNull(_cursorIndexOfVersionId)) {
              _tmpVersionId = null;
            } else {
              _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            }
            final String _tmpSlot;
            _tmpSlot = _cursor.getString(_cursorIndexOfSlot);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpLastKnownGoodAssetId;
            if (_cursor.isNull(_cursorIndexOfLastKnownGoodAssetId)) {
              _tmpLastKnownGoodAssetId = null;
            } else {
              _tmpLastKnownGoodAssetId = _cursor.getString(_cursorIndexOfLastKnownGoodAssetId);
            }
            final int _tmpManifestVersion;
            _tmpManifestVersion = _cursor.getInt(_cursorIndexOfManifestVersion);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final boolean _tmpLockedByUser;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLockedByUser);
            _tmpLockedByUser = _tmp != 0;
            final long _tmpManualOverrideAt;
            _tmpManualOverrideAt = _cursor.getLong(_cursorIndexOfManualOverrideAt);
            final double _tmpFocalX;
            _tmpFocalX = _cursor.getDouble(_cursorIndexOfFocalX);
            final double _tmpFocalY;
            _tmpFocalY = _cursor.getDouble(_cursorIndexOfFocalY);
            final double _tmpCropX;
            _tmpCropX = _cursor.getDouble(_cursorIndexOfCropX);
            final double _tmpCropY;
            _tmpCropY = _cursor.getDouble(_cursorIndexOfCropY);
            final double _tmpCropWidth;
            _tmpCropWidth = _cursor.getDouble(_cursorIndexOfCropWidth);
            final double _tmpCropHeight;
            _tmpCropHeight = _cursor.getDouble(_cursorIndexOfCropHeight);
            _result = new MediaSelectionEntity(_tmpSelectionKey,_tmpGameId,_tmpVersionId,_tmpSlot,_tmpAssetId,_tmpLastKnownGoodAssetId,_tmpManifestVersion,_tmpUpdatedAt,_tmpLockedByUser,_tmpManualOverrideAt,_tmpFocalX,_tmpFocalY,_tmpCropX,_tmpCropY,_tmpCropWidth,_tmpCropHeight);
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

  // Writes one selection. A stored row that conflicts on a key is deleted and replaced by this
  // one, with every field taken from the argument.
  @Override
  public Object saveMediaSelection(final MediaSelectionEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaSelectionEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds games in one transaction. An id that is already stored is replaced with the new name and
  // canonicalId.
  @Override
  public Object addGames(final List<GameEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds versions all-or-none. A conflicting version is replaced, artOverride included, so a null
  // in the new entity clears a stored override.
  @Override
  public Object addVersions(final List<VersionEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVersionEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a single roadmap inside its own transaction.
  @Override
  public Object addRoadmap(final RoadmapEntity item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoadmapEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds steps in one transaction. A step saved again is replaced whole, so its manualConfirmed
  // comes from the entity and no longer from an earlier setStepDone.
  @Override
  public Object addSteps(final List<StepEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStepEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds journeys all-or-none. A replaced journey takes its percentage, completion and
  // lastTrustedAt from the new entity.
  @Override
  public Object addJourneys(final List<JourneyEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Saves artwork rows in one transaction, replacing any that conflict on a key.
  @Override
  public Object saveArtwork(final List<ArtworkEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfArtworkEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Saves reveals in one transaction. A conflicting row is replaced, so its overrideVisible
  // becomes the entity's value.
  @Override
  public Object saveReveals(final List<RevealEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRevealEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes one metadata record, replacing a stored record that conflicts with it.
  @Override
  public Object saveMeta(final EngineRecordEntity record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEngineRecordEntity.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Appends one audit row in its own transaction. Whether a new id is assigned depends on the id
  // the entry carries, as the adapter's query shows.
  @Override
  public Object logAudit(final AuditEntity entry, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAuditEntity.insert(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every disk cache record, least recently touched first. Records touched at 10, 30 and
  // 20 come back as 10, 20, 30.
  @Override
  public Object diskRecordsOldestFirst(final Continuation<? super List<MediaDiskRecordEntity>> $completion) {
    final String _sql = "SELECT * FROM media_disk_cache ORDER BY touchedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MediaDiskRecordEntity>>() {
      @Override
      public List<MediaDiskRecordEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheKey");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
          final int _cursorIndexOfTouchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "touchedAt");
          final List<MediaDiskRecordEntity> _result = new ArrayList<MediaDiskRecordEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaDiskRecordEntity _item;
            final String _tmpCacheKey;
            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpFilepath;
            _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
            final long _tmpBytes;
            _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
            final long _tmpTouchedAt;
            _tmpTouchedAt = _cursor.getLong(_cursorIndexOfTouchedAt);
            _item = new MediaDiskRecordEntity(_tmpCacheKey,_tmpAssetId,_tmpFilepath,_tmpBytes,_tmpTouchedAt);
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

  // Looks up one disk cache record by cacheKey and returns null when it is absent.
  @Override
  public Object diskRecord(final String key, final Continuation<? super MediaDiskRecordEntity> $completion) {
    final String _sql = "SELECT * FROM media_disk_cache WHERE cacheKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MediaDiskRecordEntity>() {
      @Override
      public MediaDiskRecordEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheKey");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
          final int _cursorIndexOfTouchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "touchedAt");
          final MediaDiskRecordEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCacheKey;
            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
            final String _tmpAssetId;
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
            final String _tmpFilepath;
            _tmpFilepath = _cursor.getString(_cursorIndexOfFilepath);
            final long _tmpBytes;
            _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
            final long _tmpTouchedAt;
            _tmpTouchedAt = _cursor.getLong(_cursorIndexOfTouchedAt);
            _result = new MediaDiskRecordEntity(_tmpCacheKey,_tmpAssetId,_tmpFilepath,_tmpBytes,_tmpTouchedAt);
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

  // Returns the total of the bytes column. Rows of 100 and 250 give 350. An empty table gives SUM
  // of NULL, which COALESCE turns into 0.
  @Override
  public Object diskBytes(final Continuation<? super Long> $completion) {
    final String _sql = "SELECT COALESCE(SUM(bytes), 0) FROM media_disk_cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final long _tmp;
            // Column 0 holds the total, read with getLong so totals beyond the 32-bit range are
            // kept.
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Records a cached file, replacing any record that conflicts with it on a key, for example the
  // same cacheKey with a new path or size.
  @Override
  public Object putDiskRecord(final MediaDiskRecordEntity record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMediaDiskRecordEntity.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the disk cache record with the given key. An unknown key leaves the table unchanged
  // and raises no error.
  @Override
  public Object removeDiskRecord(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. The outer
        // finally releases it even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDiskRecord.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, key);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count that executeUpdateDelete returns is discarded, so a caller
            // cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveDiskRecord.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets touchedAt for one cache record, which moves it within the oldest-first order. With
  // records at 20, 30 and 40, touching the one at 20 with 50 gives 30, 40, 50.
  @Override
  public Object touchDiskRecord(final String key, final long whenAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTouchDiskRecord.acquire();
        int _argIndex = 1;
        // whenAt takes placeholder 1 and key takes placeholder 2, following the SET-then-WHERE
        // order of the shared statement.
        _stmt.bindLong(_argIndex, whenAt);
        _argIndex = 2;
        _stmt.bindString(_argIndex, key);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfTouchDiskRecord.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets or clears the stored visibility override of one reveal. A missing id changes no row.
  @Override
  public Object setReveal(final String id, final boolean revealed, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetReveal.acquire();
        int _argIndex = 1;
        // The boolean is converted to 1 or 0 before binding, the same encoding the reveal adapter
        // uses.
        final int _tmp = revealed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetReveal.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one step as manually confirmed or not. Only manualConfirmed changes, and a missing id is
  // a silent no-op.
  @Override
  public Object setStepDone(final String id, final boolean done, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetStepDone.acquire();
        int _argIndex = 1;
        final int _tmp = done ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetStepDone.release(_stmt);
        }
      }
    }, $completion);
  }

  // Updates one journey's percentage, completion and lastTrustedAt together in one transaction. An
  // unknown id updates nothing.
  @Override
  public Object trustedProgress(final String id, final int progress, final String completion, final long time, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfTrustedProgress.acquire();
        int _argIndex = 1;
        // The four binds follow placeholder order: progress, completion, time, then the id in the
        // WHERE clause.
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindString(_argIndex, completion);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 4;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfTrustedProgress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the journey with the given id, or null when none matches. It runs once and does not
  // watch the table.
  @Override
  public Object journeyNow(final String id, final Continuation<? super JourneyEntity> $completion) {
    final String _sql = "SELECT * FROM game_journeys WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<JourneyEntity>() {
      @Override
      public JourneyEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "versionId");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          final int _cursorIndexOfCompletion = CursorUtil.getColumnIndexOrThrow(_cursor, "completion");
          final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
          final int _cursorIndexOfLastTrustedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTrustedAt");
          final JourneyEntity _result;
          if (_cursor.moveToFirst()) {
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
            _result = new JourneyEntity(_tmpId,_tmpVersionId,_tmpPercentage,_tmpCompletion,_tmpSync,_tmpLastTrustedAt);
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

  // Returns an empty list because every column in this class is bound and read directly as a
  // string, integer or double, so no type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
