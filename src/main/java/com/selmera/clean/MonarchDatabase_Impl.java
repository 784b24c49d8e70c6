/*
 * Defines, creates, checks and clears the SQLite schema behind MonarchDatabase, and hands out its
 * six DAO objects. createOpenHelper wraps a RoomOpenHelper delegate that creates or drops 35
 * tables, turns on foreign keys when the database opens, and compares each live table with the
 * expected column, foreign-key and index layout. createInvalidationTracker and clearAllTables name
 * the same 35 tables, so a table added to the schema has to be added to every one of these lists.
 * The DAO getters build each DAO once, on first use, and share it across threads through volatile
 * fields and a lock on the database object.
 */
package com.selmera.clean;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suppresses unchecked-conversion and deprecation warnings for the whole class, so warnings from
 * these Room calls stay out of the build output. Behaviour is unchanged.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MonarchDatabase_Impl extends MonarchDatabase {
  // Each of these six volatile fields caches one DAO built lazily by its getter near the end of
  // the class. Volatile lets the unlocked null check in a getter see a fully constructed object
  // once another thread has published it under the lock. A field stays null until its getter is
  // first called.
  private volatile MonarchDao _monarchDao;

  private volatile IdentityDao _identityDao;

  private volatile RoadIntelligenceDao _roadIntelligenceDao;

  private volatile RoadRuntimeDao _roadRuntimeDao;

  private volatile SpoilerDao _spoilerDao;

  private volatile HomeDao _homeDao;

  // Room calls this to get the helper that owns the connection. Every schema rule below lives in
  // the anonymous delegate, and the returned helper is how the rest of the database reaches the
  // file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 9 passed to the delegate is the schema version. Room compares it with the version stored
    // in the file. A new file gets createAllTables and then onCreate. An older file runs the
    // migrations supplied to the builder, and then onValidateSchema checks the result.
    // dropAllTables runs only when Room falls back to rebuilding the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      // Runs only for a new file or after dropAllTables during a destructive fallback. IF NOT
      // EXISTS on every statement means a table or index that is already present is skipped rather
      // than raising an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Root table of the cascade chain. Deleting a games row removes its game_versions and
        // artwork_manifest rows, and through game_versions also their game_journeys rows, as long
        // as foreign keys are enabled (onOpen enables them). All three columns are NOT NULL with
        // no defaults, so an insert must supply each one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `canonicalId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // gameId must match an existing games.id once foreign keys are on. ON DELETE CASCADE
        // removes the version with its game. ON UPDATE NO ACTION means changing a games.id that
        // versions still point at fails instead of rewriting gameId. artOverride is the only
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_versions` (`id` TEXT NOT NULL, `gameId` TEXT NOT NULL, `platform` TEXT NOT NULL, `productId` TEXT NOT NULL, `artOverride` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Gives the foreign-key column its own index. Without it, every delete from games, which
        // checks or cascades into game_versions, would have to scan the whole child table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_game_versions_gameId` ON `game_versions` (`gameId`)");
        // Second link of the cascade. Example: deleting game g1 that has versions v1 and v2, each
        // with one journey, removes the two version rows and then the two journey rows that point
        // at them. Progress fields such as percentage and lastTrustedAt are NOT NULL, so a journey
        // row cannot exist without them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_journeys` (`id` TEXT NOT NULL, `versionId` TEXT NOT NULL, `percentage` INTEGER NOT NULL, `completion` TEXT NOT NULL, `sync` TEXT NOT NULL, `lastTrustedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`versionId`) REFERENCES `game_versions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_game_journeys_versionId` ON `game_journeys` (`versionId`)");
        // Keyed by name, so one row per name. Writing an existing name either updates the row or
        // hits a primary-key conflict, depending on how the DAO inserts. versionId elsewhere plays
        // no part here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `engine_sync_metadata` (`name` TEXT NOT NULL, `lastTrustedState` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Artwork references games through a cascading foreign key but stores versionId as a free
        // nullable column with no foreign key. Deleting a version therefore leaves its artwork
        // rows, and only deleting the game removes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `artwork_manifest` (`id` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT, `slot` TEXT NOT NULL, `drawableName` TEXT NOT NULL, `artVersion` INTEGER NOT NULL, `isValid` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`gameId`) REFERENCES `games`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_artwork_manifest_gameId` ON `artwork_manifest` (`gameId`)");
        // roadmaps.journeyId has no foreign key and no index. Deleting a journey does not touch
        // roadmaps, and looking up roadmaps by journeyId scans the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadmaps` (`id` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Steps cascade from roadmaps by roadmapId. ordering is a NOT NULL INTEGER but carries no
        // uniqueness or index, so two steps of one roadmap can share an ordering value; sorting by
        // it is up to the queries. trophyId is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadmap_steps` (`id` TEXT NOT NULL, `roadmapId` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `title` TEXT NOT NULL, `safety` TEXT NOT NULL, `manualConfirmed` INTEGER NOT NULL, `platformCompleted` INTEGER NOT NULL, `prerequisites` TEXT NOT NULL, `trophyId` TEXT, `missableVerified` INTEGER NOT NULL, `cleanup` TEXT NOT NULL, `chapterSelect` INTEGER NOT NULL, `ngPlus` INTEGER NOT NULL, `nextPlaythrough` INTEGER NOT NULL, `verification` TEXT NOT NULL, `whyNow` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`roadmapId`) REFERENCES `roadmaps`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_roadmap_steps_roadmapId` ON `roadmap_steps` (`roadmapId`)");
        // Stands alone with no foreign keys or indices. storyRef is the only nullable field, and
        // the flags overrideVisible and hiddenTrophy are NOT NULL INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spoiler_reveals` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `visibility` TEXT NOT NULL, `overrideVisible` INTEGER NOT NULL, `level` TEXT NOT NULL, `storyRef` TEXT, `hiddenTrophy` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids above the largest it has ever used for this
        // table, tracked in sqlite_sequence. Ids of deleted rows are not reused, and the DELETE in
        // clearAllTables does not reset the counter. Inserting NULL for id assigns the next value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_audit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `operation` TEXT NOT NULL, `at` INTEGER NOT NULL, `detail` TEXT NOT NULL)");
        // Keyed by assetId, with an index on gameId but no foreign key to games, so deleting a
        // game leaves its assets in place. aspectRatio is stored as REAL independently of width
        // and height; the schema does not tie it to their quotient.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_assets` (`assetId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT, `resourceName` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `sourceReference` TEXT NOT NULL, `official` INTEGER NOT NULL, `identityConfidence` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `aspectRatio` REAL NOT NULL, `qualityScore` INTEGER NOT NULL, `healthState` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`assetId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_assets_gameId` ON `media_assets` (`gameId`)");
        // Variants point at media_assets through assetId with an index but no foreign key.
        // Removing an asset leaves its variant rows until they are deleted by key or by assetId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_variants` (`variantKey` TEXT NOT NULL, `assetId` TEXT NOT NULL, `resourceName` TEXT NOT NULL, `kind` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `format` TEXT NOT NULL, `cacheVersion` INTEGER NOT NULL, PRIMARY KEY(`variantKey`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_variants_assetId` ON `media_variants` (`assetId`)");
        // One row per selectionKey. The crop and focal values are NOT NULL REAL with no default,
        // so every write must supply all six. lastKnownGoodAssetId and versionId may be NULL. No
        // foreign key ties assetId to media_assets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_selections` (`selectionKey` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT, `slot` TEXT NOT NULL, `assetId` TEXT NOT NULL, `lastKnownGoodAssetId` TEXT, `manifestVersion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lockedByUser` INTEGER NOT NULL, `manualOverrideAt` INTEGER NOT NULL, `focalX` REAL NOT NULL, `focalY` REAL NOT NULL, `cropX` REAL NOT NULL, `cropY` REAL NOT NULL, `cropWidth` REAL NOT NULL, `cropHeight` REAL NOT NULL, PRIMARY KEY(`selectionKey`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_selections_gameId` ON `media_selections` (`gameId`)");
        // Rows record files on disk by cacheKey. The schema holds only the filepath text, so
        // deleting a row does not delete the file. The two indices let lookups by assetId and
        // filtering or ordering by touchedAt avoid a full scan.
        db.execSQL("CREATE TABLE IF NOT EXISTS `media_disk_cache` (`cacheKey` TEXT NOT NULL, `assetId` TEXT NOT NULL, `filepath` TEXT NOT NULL, `bytes` INTEGER NOT NULL, `touchedAt` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_disk_cache_assetId` ON `media_disk_cache` (`assetId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_disk_cache_touchedAt` ON `media_disk_cache` (`touchedAt`)");
        // Keyed by gameId with no foreign key to games. normalizedTitle has a non-unique index, so
        // several games can share one normalized title and lookups by it return all matches.
        // genres is NOT NULL TEXT, while the release date and credit fields may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `canonical_registry` (`gameId` TEXT NOT NULL, `normalizedTitle` TEXT NOT NULL, `sortTitle` TEXT NOT NULL, `originalReleaseDate` TEXT, `developer` TEXT, `publisher` TEXT, `franchise` TEXT, `genres` TEXT NOT NULL, `metadataVersion` INTEGER NOT NULL, PRIMARY KEY(`gameId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_canonical_registry_normalizedTitle` ON `canonical_registry` (`normalizedTitle`)");
        // One metadata row per versionId with no foreign key to game_versions. releaseDate is
        // stored as nullable TEXT, not INTEGER, so any date comparison depends on the text format
        // the writers use.
        db.execSQL("CREATE TABLE IF NOT EXISTS `version_metadata` (`versionId` TEXT NOT NULL, `editionName` TEXT NOT NULL, `region` TEXT NOT NULL, `releaseDate` TEXT, `versionType` TEXT NOT NULL, `metadataVersion` INTEGER NOT NULL, PRIMARY KEY(`versionId`))");
        // One row per journeyId, indexed by accountId for per-account lookups. No foreign key
        // links it to game_journeys or platform_accounts. progressSignals and dlcSet are NOT NULL
        // TEXT, so an empty set still needs some stored text value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `journey_metadata` (`journeyId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `platform` TEXT NOT NULL, `accountId` TEXT NOT NULL, `firstPlayedAt` INTEGER NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `playtimeMinutes` INTEGER NOT NULL, `lastAttemptedSyncAt` INTEGER NOT NULL, `lastSuccessfulSyncAt` INTEGER NOT NULL, `snapshotVersion` INTEGER NOT NULL, `basePercent` INTEGER NOT NULL, `overallPercent` INTEGER NOT NULL, `dlcPercent` INTEGER NOT NULL, `platinumEarned` INTEGER NOT NULL, `steamPerfect` INTEGER NOT NULL, `progressSignals` TEXT NOT NULL, `dlcSet` TEXT NOT NULL, PRIMARY KEY(`journeyId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_journey_metadata_accountId` ON `journey_metadata` (`accountId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `platform_accounts` (`accountId` TEXT NOT NULL, `platform` TEXT NOT NULL, `externalAccountId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `connectionState` TEXT NOT NULL, `lastSuccessfulSyncAt` INTEGER NOT NULL, `lastAttemptedSyncAt` INTEGER NOT NULL, PRIMARY KEY(`accountId`))");
        // The unique index makes the platform and externalAccountId pair identify at most one
        // account. A plain insert of a second row with the same pair but a different accountId
        // fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_platform_accounts_platform_externalAccountId` ON `platform_accounts` (`platform`, `externalAccountId`)");
        // Raw per-platform game rows. versionId and journeyId are nullable, so a record can be
        // stored before it is matched to a version or journey. fingerprint and rawSourceVersion
        // are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `platform_records` (`recordId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `platform` TEXT NOT NULL, `platformGameId` TEXT NOT NULL, `title` TEXT NOT NULL, `edition` TEXT NOT NULL, `region` TEXT NOT NULL, `developer` TEXT, `publisher` TEXT, `releaseDate` TEXT, `lastSourceTimestamp` INTEGER NOT NULL, `rawSourceVersion` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `versionId` TEXT, `journeyId` TEXT, `lastSeenAt` INTEGER NOT NULL, PRIMARY KEY(`recordId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_platform_records_accountId` ON `platform_records` (`accountId`)");
        // At most one record per platform, account and platform game id. Example: two rows with
        // platform P, account A and game X but recordIds r1 and r2 cannot both exist, so the
        // second plain insert fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_platform_records_platform_accountId_platformGameId` ON `platform_records` (`platform`, `accountId`, `platformGameId`)");
        // Unlike platform_records, nothing here enforces uniqueness on the platform game columns.
        // Several mappings for one platformGameId can coexist, with active and lockedManual as NOT
        // NULL INTEGER columns left for queries to interpret. Indices cover gameId and versionId
        // only.
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity_mappings` (`mappingId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `platform` TEXT NOT NULL, `platformGameId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `matchMethod` TEXT NOT NULL, `confidence` TEXT NOT NULL, `lockedManual` INTEGER NOT NULL, `active` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`mappingId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_mappings_gameId` ON `identity_mappings` (`gameId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_mappings_versionId` ON `identity_mappings` (`versionId`)");
        // Append-style history keyed by an AUTOINCREMENT auditId, so ids keep rising across
        // deletes. chosenGameId, chosenVersionId and previousMappingId may be NULL; the schema
        // itself allows an audit row that records no chosen game.
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity_audit` (`auditId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordId` TEXT NOT NULL, `platform` TEXT NOT NULL, `platformGameId` TEXT NOT NULL, `chosenGameId` TEXT, `chosenVersionId` TEXT, `matchMethod` TEXT NOT NULL, `confidence` TEXT NOT NULL, `evidenceSummary` TEXT NOT NULL, `manual` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `previousMappingId` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_audit_recordId` ON `identity_audit` (`recordId`)");
        // One checkpoint per accountId. providerCursor and lastFailure are the nullable fields,
        // while the three time columns are NOT NULL INTEGER and must be written even before a
        // first sync.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_checkpoints` (`accountId` TEXT NOT NULL, `lastFullSync` INTEGER NOT NULL, `lastIncrementalSync` INTEGER NOT NULL, `providerCursor` TEXT, `snapshotVersion` INTEGER NOT NULL, `lastAttempted` INTEGER NOT NULL, `lastFailure` TEXT, `freshness` TEXT NOT NULL, PRIMARY KEY(`accountId`))");
        // resolvedAt is NOT NULL, so an unresolved conflict still needs some integer stored there;
        // which value means unresolved is left to the writers. proposedGameId is the only nullable
        // column, and recordId is indexed for per-record lookups.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_conflicts` (`conflictId` TEXT NOT NULL, `recordId` TEXT NOT NULL, `accountId` TEXT NOT NULL, `conflictType` TEXT NOT NULL, `confidence` TEXT NOT NULL, `explanation` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `resolvedAt` INTEGER NOT NULL, `proposedGameId` TEXT, PRIMARY KEY(`conflictId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_conflicts_recordId` ON `sync_conflicts` (`recordId`)");
        // Indexed on targetGameId but not on sourceGameId. Queries by target use the index, while
        // queries by source scan the table. No foreign keys reference games.
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_relationships` (`relationId` TEXT NOT NULL, `sourceGameId` TEXT NOT NULL, `targetGameId` TEXT NOT NULL, `relationType` TEXT NOT NULL, `verified` INTEGER NOT NULL, PRIMARY KEY(`relationId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_game_relationships_targetGameId` ON `game_relationships` (`targetGameId`)");
        // packageJson holds the package as NOT NULL TEXT. Together with the unique index on the
        // next line, a game, version and researchVersion triple maps to at most one packageKey.
        db.execSQL("CREATE TABLE IF NOT EXISTS `research_packages_v2` (`packageKey` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `researchVersion` INTEGER NOT NULL, `releaseState` TEXT NOT NULL, `confidence` TEXT NOT NULL, `packageJson` TEXT NOT NULL, `verifiedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`packageKey`))");
        // Because researchVersion is part of the key, storing a new research version for the same
        // game and version adds a row instead of replacing the old one. Reusing the same three
        // values under a new packageKey fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_research_packages_v2_gameId_versionId_researchVersion` ON `research_packages_v2` (`gameId`, `versionId`, `researchVersion`)");
        // Several publications can exist per journey, since journeyId is indexed but not unique.
        // current and lastKnownGood are NOT NULL INTEGER flags with no constraint stopping several
        // rows from setting them. packageKey is indexed but not a foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `route_publications_v2` (`publicationId` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `packageKey` TEXT NOT NULL, `researchVersion` INTEGER NOT NULL, `roadmapVersion` INTEGER NOT NULL, `status` TEXT NOT NULL, `routeJson` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `current` INTEGER NOT NULL, `lastKnownGood` INTEGER NOT NULL, PRIMARY KEY(`publicationId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_publications_v2_journeyId` ON `route_publications_v2` (`journeyId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_publications_v2_packageKey` ON `route_publications_v2` (`packageKey`)");
        // A text key with an index on journeyId. The taskId column is not unique on its own, so
        // keeping one row per journey and task depends on how the key is built. signal is the only
        // nullable field.
        db.execSQL("CREATE TABLE IF NOT EXISTS `route_completions_v2` (`key` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `taskId` TEXT NOT NULL, `completed` INTEGER NOT NULL, `detection` TEXT NOT NULL, `signal` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_completions_v2_journeyId` ON `route_completions_v2` (`journeyId`)");
        // Same layout as route_completions_v2, but tracks item state per group. audit is NOT NULL
        // TEXT and must be written with every row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `route_collectibles_v2` (`key` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `groupId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `state` TEXT NOT NULL, `audit` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_collectibles_v2_journeyId` ON `route_collectibles_v2` (`journeyId`)");
        // One runtime row per journeyId. revealedStepIdsJson is NOT NULL TEXT, so an empty reveal
        // list must still be stored as some text. currentStepId, proofStepId and
        // lastKnownGoodPublicationId may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadmap_runtime_v3` (`journeyId` TEXT NOT NULL, `currentStepId` TEXT, `proofStepId` TEXT, `cleanupMode` INTEGER NOT NULL, `currentChapter` INTEGER NOT NULL, `revealedStepIdsJson` TEXT NOT NULL, `lastRefresh` TEXT NOT NULL, `phase` TEXT NOT NULL, `outage` INTEGER NOT NULL, `lastKnownGoodPublicationId` TEXT, `roadmapVersion` INTEGER NOT NULL, `researchVersion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`journeyId`))");
        // Rule rows are keyed by a text key and indexed by journeyId. version and verified are NOT
        // NULL INTEGER, and nothing here keeps contentId and version unique per journey.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spoiler_rules_v6` (`key` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `version` INTEGER NOT NULL, `payload` TEXT NOT NULL, `verified` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_spoiler_rules_v6_journeyId` ON `spoiler_rules_v6` (`journeyId`)");
        // expiresAt is nullable INTEGER, so an override can be stored without an expiry time.
        // revealedAt and reason are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `spoiler_overrides_v6` (`key` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `scope` TEXT NOT NULL, `revealedAt` INTEGER NOT NULL, `expiresAt` INTEGER, `reason` TEXT NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_spoiler_overrides_v6_journeyId` ON `spoiler_overrides_v6` (`journeyId`)");
        // Keyed by a text singleton column. The key itself allows one row per distinct singleton
        // value, so keeping a single active journey depends on writers reusing the same key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_active_journey_v7` (`singleton` TEXT NOT NULL, `journeyId` TEXT NOT NULL, `selectedAt` INTEGER NOT NULL, PRIMARY KEY(`singleton`))");
        // One row per journey holding only its last play time. The index on lastPlayedAt lets
        // ordering or range queries by time use the index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_play_activity_v7` (`journeyId` TEXT NOT NULL, `lastPlayedAt` INTEGER NOT NULL, PRIMARY KEY(`journeyId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_play_activity_v7_lastPlayedAt` ON `home_play_activity_v7` (`lastPlayedAt`)");
        // year is a single-column INTEGER primary key, so SQLite treats it as the rowid alias and
        // rejects non-integer values. One goal row per year.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_platinum_goal_v7` (`year` INTEGER NOT NULL, `target` INTEGER NOT NULL, `current` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`year`))");
        // spoilerSafe and sourceVerified are NOT NULL INTEGER flags, while trophyType, rarity,
        // iconDrawable and spoilerRuleId may be NULL. Indices on earnedAt and gameId support
        // time-ordered and per-game lookups.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_trophy_unlock_v7` (`id` TEXT NOT NULL, `gameId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `platform` TEXT NOT NULL, `title` TEXT NOT NULL, `earnedAt` INTEGER NOT NULL, `trophyType` TEXT, `rarity` TEXT, `iconDrawable` TEXT, `spoilerRuleId` TEXT, `spoilerSafe` INTEGER NOT NULL, `sourceVerified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_trophy_unlock_v7_earnedAt` ON `home_trophy_unlock_v7` (`earnedAt`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_trophy_unlock_v7_gameId` ON `home_trophy_unlock_v7` (`gameId`)");
        // One row per game with its last open time. The lastOpenedAt index serves ordering by
        // recency.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_game_open_v8` (`gameId` TEXT NOT NULL, `lastOpenedAt` INTEGER NOT NULL, PRIMARY KEY(`gameId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_game_open_v8_lastOpenedAt` ON `home_game_open_v8` (`lastOpenedAt`)");
        // Room's bookkeeping table, not an entity. It is left out of every drop, clear and tracker
        // list below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string must equal the first string passed to RoomOpenHelper at the end of
        // this delegate. On open, Room reads it back and rejects a file whose stored value matches
        // neither that string nor the second one. INSERT OR REPLACE keeps a single row at the
        // fixed id, even if creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e41c50c7357f6c095ad1db61f4c802bd')");
      }

      // Runs during a destructive fallback, before createAllTables rebuilds the schema. Every row
      // of the 35 tables is lost. IF EXISTS keeps it working on a file where some tables were
      // never created.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `games`");
        db.execSQL("DROP TABLE IF EXISTS `game_versions`");
        db.execSQL("DROP TABLE IF EXISTS `game_journeys`");
        db.execSQL("DROP TABLE IF EXISTS `engine_sync_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `artwork_manifest`");
        db.execSQL("DROP TABLE IF EXISTS `roadmaps`");
        db.execSQL("DROP TABLE IF EXISTS `roadmap_steps`");
        db.execSQL("DROP TABLE IF EXISTS `spoiler_reveals`");
        db.execSQL("DROP TABLE IF EXISTS `sync_audit`");
        db.execSQL("DROP TABLE IF EXISTS `media_assets`");
        db.execSQL("DROP TABLE IF EXISTS `media_variants`");
        db.execSQL("DROP TABLE IF EXISTS `media_selections`");
        db.execSQL("DROP TABLE IF EXISTS `media_disk_cache`");
        db.execSQL("DROP TABLE IF EXISTS `canonical_registry`");
        db.execSQL("DROP TABLE IF EXISTS `version_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `journey_metadata`");
        db.execSQL("DROP TABLE IF EXISTS `platform_accounts`");
        db.execSQL("DROP TABLE IF EXISTS `platform_records`");
        db.execSQL("DROP TABLE IF EXISTS `identity_mappings`");
        db.execSQL("DROP TABLE IF EXISTS `identity_audit`");
        db.execSQL("DROP TABLE IF EXISTS `sync_checkpoints`");
        db.execSQL("DROP TABLE IF EXISTS `sync_conflicts`");
        db.execSQL("DROP TABLE IF EXISTS `game_relationships`");
        db.execSQL("DROP TABLE IF EXISTS `research_packages_v2`");
        db.execSQL("DROP TABLE IF EXISTS `route_publications_v2`");
        db.execSQL("DROP TABLE IF EXISTS `route_completions_v2`");
        db.execSQL("DROP TABLE IF EXISTS `route_collectibles_v2`");
        db.execSQL("DROP TABLE IF EXISTS `roadmap_runtime_v3`");
        db.execSQL("DROP TABLE IF EXISTS `spoiler_rules_v6`");
        db.execSQL("DROP TABLE IF EXISTS `spoiler_overrides_v6`");
        db.execSQL("DROP TABLE IF EXISTS `home_active_journey_v7`");
        db.execSQL("DROP TABLE IF EXISTS `home_play_activity_v7`");
        db.execSQL("DROP TABLE IF EXISTS `home_platinum_goal_v7`");
        db.execSQL("DROP TABLE IF EXISTS `home_trophy_unlock_v7`");
        db.execSQL("DROP TABLE IF EXISTS `home_game_open_v8`");
        // mCallbacks can be null when the builder registered no callbacks, hence the check. Each
        // callback's onDestructiveMigration runs after the drops, so it sees an empty schema.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once, right after createAllTables on a new file. It only forwards to the builder's
      // callbacks, which can seed rows into the freshly created tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any create or migration step, so the order of the
      // three steps matters.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before anything else so the database object and the callbacks below have a live
        // handle to use.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before the callbacks run, so writes made by a
        // callback's onOpen already reach table observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the builder's migrations. It clears the FTS sync triggers Room manages, so a
      // migration that alters tables does not fail on stale triggers.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: nothing has to be rebuilt after migrations for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations to confirm the file matches the schema. Each block builds the
      // expected TableInfo, reads the live one with TableInfo.read and compares them, returning at
      // the first mismatch. A second broken table is only reported once the first is fixed.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // In each Column, the arguments are name, type affinity, NOT NULL, primary-key position (1
        // for the key column, 0 otherwise), default value (none expected) and origin. The map's
        // initial capacity is just the column count and sets no limit.
        final HashMap<String, TableInfo.Column> _columnsGames = new HashMap<String, TableInfo.Column>(3);
        _columnsGames.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGames.put("canonicalId", new TableInfo.Column("canonicalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGames = new TableInfo("games", _columnsGames, _foreignKeysGames, _indicesGames);
        // Reads the live columns, foreign keys and indices from the open file. A missing table
        // yields an empty TableInfo, which fails the equality check below.
        final TableInfo _existingGames = TableInfo.read(db, "games");
        // Equality covers the table name, columns by name, type affinity, nullability and key
        // position, plus the foreign-key and index sets. Column order in the file does not matter
        // because columns sit in a map keyed by name.
        if (!_infoGames.equals(_existingGames)) {
          // The message names the table and its entity class, then prints expected and found
          // layouts. Room treats a false result as a failed migration and does not hand the file
          // to callers.
          return new RoomOpenHelper.ValidationResult(false, "games(com.selmera.clean.GameEntity).\n"
                  + " Expected:\n" + _infoGames + "\n"
                  + " Found:\n" + _existingGames);
        }
        // artOverride is expected as nullable (false), matching the DDL. A migration that adds it
        // as NOT NULL would fail here even with identical data.
        final HashMap<String, TableInfo.Column> _columnsGameVersions = new HashMap<String, TableInfo.Column>(5);
        _columnsGameVersions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameVersions.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameVersions.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameVersions.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameVersions.put("artOverride", new TableInfo.Column("artOverride", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameVersions = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. A migration that recreates game_versions
        // without CASCADE produces a different key and fails validation.
        _foreignKeysGameVersions.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGameVersions = new HashSet<TableInfo.Index>(1);
        _indicesGameVersions.add(new TableInfo.Index("index_game_versions_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoGameVersions = new TableInfo("game_versions", _columnsGameVersions, _foreignKeysGameVersions, _indicesGameVersions);
        final TableInfo _existingGameVersions = TableInfo.read(db, "game_versions");
        if (!_infoGameVersions.equals(_existingGameVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "game_versions(com.selmera.clean.VersionEntity).\n"
                  + " Expected:\n" + _infoGameVersions + "\n"
                  + " Found:\n" + _existingGameVersions);
        }
        // Expects the cascading key to game_versions and the versionId index. A table rebuilt by a
        // migration without either one is reported here as a mismatch.
        final HashMap<String, TableInfo.Column> _columnsGameJourneys = new HashMap<String, TableInfo.Column>(6);
        _columnsGameJourneys.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameJourneys.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameJourneys.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameJourneys.put("completion", new TableInfo.Column("completion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameJourneys.put("sync", new TableInfo.Column("sync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameJourneys.put("lastTrustedAt", new TableInfo.Column("lastTrustedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameJourneys = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGameJourneys.add(new TableInfo.ForeignKey("game_versions", "CASCADE", "NO ACTION", Arrays.asList("versionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGameJourneys = new HashSet<TableInfo.Index>(1);
        _indicesGameJourneys.add(new TableInfo.Index("index_game_journeys_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoGameJourneys = new TableInfo("game_journeys", _columnsGameJourneys, _foreignKeysGameJourneys, _indicesGameJourneys);
        final TableInfo _existingGameJourneys = TableInfo.read(db, "game_journeys");
        if (!_infoGameJourneys.equals(_existingGameJourneys)) {
          return new RoomOpenHelper.ValidationResult(false, "game_journeys(com.selmera.clean.JourneyEntity).\n"
                  + " Expected:\n" + _infoGameJourneys + "\n"
                  + " Found:\n" + _existingGameJourneys);
        }
        // No foreign keys and no indices are expected, so an extra index added by a migration
        // would make the index sets differ and fail this check.
        final HashMap<String, TableInfo.Column> _columnsEngineSyncMetadata = new HashMap<String, TableInfo.Column>(3);
        _columnsEngineSyncMetadata.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngineSyncMetadata.put("lastTrustedState", new TableInfo.Column("lastTrustedState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEngineSyncMetadata.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEngineSyncMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEngineSyncMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEngineSyncMetadata = new TableInfo("engine_sync_metadata", _columnsEngineSyncMetadata, _foreignKeysEngineSyncMetadata, _indicesEngineSyncMetadata);
        final TableInfo _existingEngineSyncMetadata = TableInfo.read(db, "engine_sync_metadata");
        if (!_infoEngineSyncMetadata.equals(_existingEngineSyncMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "engine_sync_metadata(com.selmera.clean.EngineRecordEntity).\n"
                  + " Expected:\n" + _infoEngineSyncMetadata + "\n"
                  + " Found:\n" + _existingEngineSyncMetadata);
        }
        // versionId is expected nullable and has no foreign key, so only the gameId key to games
        // is compared.
        final HashMap<String, TableInfo.Column> _columnsArtworkManifest = new HashMap<String, TableInfo.Column>(7);
        _columnsArtworkManifest.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("versionId", new TableInfo.Column("versionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("slot", new TableInfo.Column("slot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("drawableName", new TableInfo.Column("drawableName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("artVersion", new TableInfo.Column("artVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArtworkManifest.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtworkManifest = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysArtworkManifest.add(new TableInfo.ForeignKey("games", "CASCADE", "NO ACTION", Arrays.asList("gameId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesArtworkManifest = new HashSet<TableInfo.Index>(1);
        _indicesArtworkManifest.add(new TableInfo.Index("index_artwork_manifest_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoArtworkManifest = new TableInfo("artwork_manifest", _columnsArtworkManifest, _foreignKeysArtworkManifest, _indicesArtworkManifest);
        final TableInfo _existingArtworkManifest = TableInfo.read(db, "artwork_manifest");
        if (!_infoArtworkManifest.equals(_existingArtworkManifest)) {
          return new RoomOpenHelper.ValidationResult(false, "artwork_manifest(com.selmera.clean.ArtworkEntity).\n"
                  + " Expected:\n" + _infoArtworkManifest + "\n"
                  + " Found:\n" + _existingArtworkManifest);
        }
        // Empty key and index sets are expected, matching the plain roadmaps table without an
        // index on journeyId.
        final HashMap<String, TableInfo.Column> _columnsRoadmaps = new HashMap<String, TableInfo.Column>(3);
        _columnsRoadmaps.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmaps.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmaps.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadmaps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadmaps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadmaps = new TableInfo("roadmaps", _columnsRoadmaps, _foreignKeysRoadmaps, _indicesRoadmaps);
        final TableInfo _existingRoadmaps = TableInfo.read(db, "roadmaps");
        if (!_infoRoadmaps.equals(_existingRoadmaps)) {
          return new RoomOpenHelper.ValidationResult(false, "roadmaps(com.selmera.clean.RoadmapEntity).\n"
                  + " Expected:\n" + _infoRoadmaps + "\n"
                  + " Found:\n" + _existingRoadmaps);
        }
        // Sixteen columns are expected. trophyId is the only nullable one, plus the cascading key
        // to roadmaps and the roadmapId index.
        final HashMap<String, TableInfo.Column> _columnsRoadmapSteps = new HashMap<String, TableInfo.Column>(16);
        _columnsRoadmapSteps.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("roadmapId", new TableInfo.Column("roadmapId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("safety", new TableInfo.Column("safety", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("manualConfirmed", new TableInfo.Column("manualConfirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("platformCompleted", new TableInfo.Column("platformCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("prerequisites", new TableInfo.Column("prerequisites", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("trophyId", new TableInfo.Column("trophyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("missableVerified", new TableInfo.Column("missableVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("cleanup", new TableInfo.Column("cleanup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("chapterSelect", new TableInfo.Column("chapterSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("ngPlus", new TableInfo.Column("ngPlus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("nextPlaythrough", new TableInfo.Column("nextPlaythrough", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("verification", new TableInfo.Column("verification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapSteps.put("whyNow", new TableInfo.Column("whyNow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadmapSteps = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRoadmapSteps.add(new TableInfo.ForeignKey("roadmaps", "CASCADE", "NO ACTION", Arrays.asList("roadmapId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRoadmapSteps = new HashSet<TableInfo.Index>(1);
        _indicesRoadmapSteps.add(new TableInfo.Index("index_roadmap_steps_roadmapId", false, Arrays.asList("roadmapId"), Arrays.asList("ASC")));
        final TableInfo _infoRoadmapSteps = new TableInfo("roadmap_steps", _columnsRoadmapSteps, _foreignKeysRoadmapSteps, _indicesRoadmapSteps);
        final TableInfo _existingRoadmapSteps = TableInfo.read(db, "roadmap_steps");
        if (!_infoRoadmapSteps.equals(_existingRoadmapSteps)) {
          return new RoomOpenHelper.ValidationResult(false, "roadmap_steps(com.selmera.clean.StepEntity).\n"
                  + " Expected:\n" + _infoRoadmapSteps + "\n"
                  + " Found:\n" + _existingRoadmapSteps);
        }
        // storyRef is the only column expected to be nullable. An index or foreign key added by a
        // migration would cause a mismatch.
        final HashMap<String, TableInfo.Column> _columnsSpoilerReveals = new HashMap<String, TableInfo.Column>(7);
        _columnsSpoilerReveals.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("overrideVisible", new TableInfo.Column("overrideVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("storyRef", new TableInfo.Column("storyRef", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerReveals.put("hiddenTrophy", new TableInfo.Column("hiddenTrophy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpoilerReveals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpoilerReveals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpoilerReveals = new TableInfo("spoiler_reveals", _columnsSpoilerReveals, _foreignKeysSpoilerReveals, _indicesSpoilerReveals);
        final TableInfo _existingSpoilerReveals = TableInfo.read(db, "spoiler_reveals");
        if (!_infoSpoilerReveals.equals(_existingSpoilerReveals)) {
          return new RoomOpenHelper.ValidationResult(false, "spoiler_reveals(com.selmera.clean.RevealEntity).\n"
                  + " Expected:\n" + _infoSpoilerReveals + "\n"
                  + " Found:\n" + _existingSpoilerReveals);
        }
        // id is expected as an INTEGER primary-key column. The AUTOINCREMENT keyword itself is not
        // part of this comparison.
        final HashMap<String, TableInfo.Column> _columnsSyncAudit = new HashMap<String, TableInfo.Column>(5);
        _columnsSyncAudit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudit.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudit.put("operation", new TableInfo.Column("operation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudit.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncAudit.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncAudit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncAudit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncAudit = new TableInfo("sync_audit", _columnsSyncAudit, _foreignKeysSyncAudit, _indicesSyncAudit);
        final TableInfo _existingSyncAudit = TableInfo.read(db, "sync_audit");
        if (!_infoSyncAudit.equals(_existingSyncAudit)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_audit(com.selmera.clean.AuditEntity).\n"
                  + " Expected:\n" + _infoSyncAudit + "\n"
                  + " Found:\n" + _existingSyncAudit);
        }
        // Fourteen columns, with aspectRatio expected as REAL affinity. A migration that stores it
        // as INTEGER fails here. Only the gameId index is expected.
        final HashMap<String, TableInfo.Column> _columnsMediaAssets = new HashMap<String, TableInfo.Column>(14);
        _columnsMediaAssets.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("versionId", new TableInfo.Column("versionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("resourceName", new TableInfo.Column("resourceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("sourceReference", new TableInfo.Column("sourceReference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("official", new TableInfo.Column("official", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("identityConfidence", new TableInfo.Column("identityConfidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("aspectRatio", new TableInfo.Column("aspectRatio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("qualityScore", new TableInfo.Column("qualityScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("healthState", new TableInfo.Column("healthState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAssets.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaAssets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaAssets = new HashSet<TableInfo.Index>(1);
        _indicesMediaAssets.add(new TableInfo.Index("index_media_assets_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaAssets = new TableInfo("media_assets", _columnsMediaAssets, _foreignKeysMediaAssets, _indicesMediaAssets);
        final TableInfo _existingMediaAssets = TableInfo.read(db, "media_assets");
        if (!_infoMediaAssets.equals(_existingMediaAssets)) {
          return new RoomOpenHelper.ValidationResult(false, "media_assets(com.selmera.clean.MediaAssetEntity).\n"
                  + " Expected:\n" + _infoMediaAssets + "\n"
                  + " Found:\n" + _existingMediaAssets);
        }
        // Only the assetId index is expected. The table carries no foreign key to media_assets.
        final HashMap<String, TableInfo.Column> _columnsMediaVariants = new HashMap<String, TableInfo.Column>(8);
        _columnsMediaVariants.put("variantKey", new TableInfo.Column("variantKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("resourceName", new TableInfo.Column("resourceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaVariants.put("cacheVersion", new TableInfo.Column("cacheVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaVariants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaVariants = new HashSet<TableInfo.Index>(1);
        _indicesMediaVariants.add(new TableInfo.Index("index_media_variants_assetId", false, Arrays.asList("assetId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaVariants = new TableInfo("media_variants", _columnsMediaVariants, _foreignKeysMediaVariants, _indicesMediaVariants);
        final TableInfo _existingMediaVariants = TableInfo.read(db, "media_variants");
        if (!_infoMediaVariants.equals(_existingMediaVariants)) {
          return new RoomOpenHelper.ValidationResult(false, "media_variants(com.selmera.clean.MediaVariantEntity).\n"
                  + " Expected:\n" + _infoMediaVariants + "\n"
                  + " Found:\n" + _existingMediaVariants);
        }
        // Six REAL crop and focal columns are expected as NOT NULL. versionId and
        // lastKnownGoodAssetId are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsMediaSelections = new HashMap<String, TableInfo.Column>(16);
        _columnsMediaSelections.put("selectionKey", new TableInfo.Column("selectionKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("versionId", new TableInfo.Column("versionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("slot", new TableInfo.Column("slot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("lastKnownGoodAssetId", new TableInfo.Column("lastKnownGoodAssetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("manifestVersion", new TableInfo.Column("manifestVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("lockedByUser", new TableInfo.Column("lockedByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("manualOverrideAt", new TableInfo.Column("manualOverrideAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("focalX", new TableInfo.Column("focalX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("focalY", new TableInfo.Column("focalY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("cropX", new TableInfo.Column("cropX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("cropY", new TableInfo.Column("cropY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("cropWidth", new TableInfo.Column("cropWidth", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaSelections.put("cropHeight", new TableInfo.Column("cropHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaSelections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaSelections = new HashSet<TableInfo.Index>(1);
        _indicesMediaSelections.add(new TableInfo.Index("index_media_selections_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoMediaSelections = new TableInfo("media_selections", _columnsMediaSelections, _foreignKeysMediaSelections, _indicesMediaSelections);
        final TableInfo _existingMediaSelections = TableInfo.read(db, "media_selections");
        if (!_infoMediaSelections.equals(_existingMediaSelections)) {
          return new RoomOpenHelper.ValidationResult(false, "media_selections(com.selmera.clean.MediaSelectionEntity).\n"
                  + " Expected:\n" + _infoMediaSelections + "\n"
                  + " Found:\n" + _existingMediaSelections);
        }
        // Both indices, on assetId and touchedAt, must be present. Dropping either one in a
        // migration fails this check.
        final HashMap<String, TableInfo.Column> _columnsMediaDiskCache = new HashMap<String, TableInfo.Column>(5);
        _columnsMediaDiskCache.put("cacheKey", new TableInfo.Column("cacheKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaDiskCache.put("assetId", new TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaDiskCache.put("filepath", new TableInfo.Column("filepath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaDiskCache.put("bytes", new TableInfo.Column("bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaDiskCache.put("touchedAt", new TableInfo.Column("touchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDiskCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaDiskCache = new HashSet<TableInfo.Index>(2);
        _indicesMediaDiskCache.add(new TableInfo.Index("index_media_disk_cache_assetId", false, Arrays.asList("assetId"), Arrays.asList("ASC")));
        _indicesMediaDiskCache.add(new TableInfo.Index("index_media_disk_cache_touchedAt", false, Arrays.asList("touchedAt"), Arrays.asList("ASC")));
        final TableInfo _infoMediaDiskCache = new TableInfo("media_disk_cache", _columnsMediaDiskCache, _foreignKeysMediaDiskCache, _indicesMediaDiskCache);
        final TableInfo _existingMediaDiskCache = TableInfo.read(db, "media_disk_cache");
        if (!_infoMediaDiskCache.equals(_existingMediaDiskCache)) {
          return new RoomOpenHelper.ValidationResult(false, "media_disk_cache(com.selmera.clean.MediaDiskRecordEntity).\n"
                  + " Expected:\n" + _infoMediaDiskCache + "\n"
                  + " Found:\n" + _existingMediaDiskCache);
        }
        // Four descriptive columns are expected nullable and genres NOT NULL. The normalizedTitle
        // index is expected to be non-unique (false).
        final HashMap<String, TableInfo.Column> _columnsCanonicalRegistry = new HashMap<String, TableInfo.Column>(9);
        _columnsCanonicalRegistry.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("normalizedTitle", new TableInfo.Column("normalizedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("sortTitle", new TableInfo.Column("sortTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("originalReleaseDate", new TableInfo.Column("originalReleaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("developer", new TableInfo.Column("developer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("franchise", new TableInfo.Column("franchise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCanonicalRegistry.put("metadataVersion", new TableInfo.Column("metadataVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCanonicalRegistry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCanonicalRegistry = new HashSet<TableInfo.Index>(1);
        _indicesCanonicalRegistry.add(new TableInfo.Index("index_canonical_registry_normalizedTitle", false, Arrays.asList("normalizedTitle"), Arrays.asList("ASC")));
        final TableInfo _infoCanonicalRegistry = new TableInfo("canonical_registry", _columnsCanonicalRegistry, _foreignKeysCanonicalRegistry, _indicesCanonicalRegistry);
        final TableInfo _existingCanonicalRegistry = TableInfo.read(db, "canonical_registry");
        if (!_infoCanonicalRegistry.equals(_existingCanonicalRegistry)) {
          return new RoomOpenHelper.ValidationResult(false, "canonical_registry(com.selmera.clean.CanonicalRegistryEntity).\n"
                  + " Expected:\n" + _infoCanonicalRegistry + "\n"
                  + " Found:\n" + _existingCanonicalRegistry);
        }
        // Only releaseDate may be NULL. No index is expected on this table.
        final HashMap<String, TableInfo.Column> _columnsVersionMetadata = new HashMap<String, TableInfo.Column>(6);
        _columnsVersionMetadata.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionMetadata.put("editionName", new TableInfo.Column("editionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionMetadata.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionMetadata.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionMetadata.put("versionType", new TableInfo.Column("versionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionMetadata.put("metadataVersion", new TableInfo.Column("metadataVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersionMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersionMetadata = new TableInfo("version_metadata", _columnsVersionMetadata, _foreignKeysVersionMetadata, _indicesVersionMetadata);
        final TableInfo _existingVersionMetadata = TableInfo.read(db, "version_metadata");
        if (!_infoVersionMetadata.equals(_existingVersionMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "version_metadata(com.selmera.clean.VersionMetadataEntity).\n"
                  + " Expected:\n" + _infoVersionMetadata + "\n"
                  + " Found:\n" + _existingVersionMetadata);
        }
        // Seventeen columns, all NOT NULL apart from none; the accountId index is the single index
        // expected.
        final HashMap<String, TableInfo.Column> _columnsJourneyMetadata = new HashMap<String, TableInfo.Column>(17);
        _columnsJourneyMetadata.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("firstPlayedAt", new TableInfo.Column("firstPlayedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("lastPlayedAt", new TableInfo.Column("lastPlayedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("playtimeMinutes", new TableInfo.Column("playtimeMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("lastAttemptedSyncAt", new TableInfo.Column("lastAttemptedSyncAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("lastSuccessfulSyncAt", new TableInfo.Column("lastSuccessfulSyncAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("snapshotVersion", new TableInfo.Column("snapshotVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("basePercent", new TableInfo.Column("basePercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("overallPercent", new TableInfo.Column("overallPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("dlcPercent", new TableInfo.Column("dlcPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("platinumEarned", new TableInfo.Column("platinumEarned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("steamPerfect", new TableInfo.Column("steamPerfect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("progressSignals", new TableInfo.Column("progressSignals", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourneyMetadata.put("dlcSet", new TableInfo.Column("dlcSet", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourneyMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourneyMetadata = new HashSet<TableInfo.Index>(1);
        _indicesJourneyMetadata.add(new TableInfo.Index("index_journey_metadata_accountId", false, Arrays.asList("accountId"), Arrays.asList("ASC")));
        final TableInfo _infoJourneyMetadata = new TableInfo("journey_metadata", _columnsJourneyMetadata, _foreignKeysJourneyMetadata, _indicesJourneyMetadata);
        final TableInfo _existingJourneyMetadata = TableInfo.read(db, "journey_metadata");
        if (!_infoJourneyMetadata.equals(_existingJourneyMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "journey_metadata(com.selmera.clean.JourneyMetadataEntity).\n"
                  + " Expected:\n" + _infoJourneyMetadata + "\n"
                  + " Found:\n" + _existingJourneyMetadata);
        }
        // The expected index is unique (true) over platform then externalAccountId. A non-unique
        // index with the same name, or the columns in another order, counts as a mismatch.
        final HashMap<String, TableInfo.Column> _columnsPlatformAccounts = new HashMap<String, TableInfo.Column>(7);
        _columnsPlatformAccounts.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("externalAccountId", new TableInfo.Column("externalAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("connectionState", new TableInfo.Column("connectionState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("lastSuccessfulSyncAt", new TableInfo.Column("lastSuccessfulSyncAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformAccounts.put("lastAttemptedSyncAt", new TableInfo.Column("lastAttemptedSyncAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlatformAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlatformAccounts = new HashSet<TableInfo.Index>(1);
        // The two lists give the index columns in order with their sort directions, both
        // ascending, matching the CREATE UNIQUE INDEX statement.
        _indicesPlatformAccounts.add(new TableInfo.Index("index_platform_accounts_platform_externalAccountId", true, Arrays.asList("platform", "externalAccountId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPlatformAccounts = new TableInfo("platform_accounts", _columnsPlatformAccounts, _foreignKeysPlatformAccounts, _indicesPlatformAccounts);
        final TableInfo _existingPlatformAccounts = TableInfo.read(db, "platform_accounts");
        if (!_infoPlatformAccounts.equals(_existingPlatformAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "platform_accounts(com.selmera.clean.PlatformAccountEntity).\n"
                  + " Expected:\n" + _infoPlatformAccounts + "\n"
                  + " Found:\n" + _existingPlatformAccounts);
        }
        // Five nullable columns are expected (developer, publisher, releaseDate, versionId,
        // journeyId), and two indices.
        final HashMap<String, TableInfo.Column> _columnsPlatformRecords = new HashMap<String, TableInfo.Column>(16);
        _columnsPlatformRecords.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("platformGameId", new TableInfo.Column("platformGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("edition", new TableInfo.Column("edition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("developer", new TableInfo.Column("developer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("lastSourceTimestamp", new TableInfo.Column("lastSourceTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("rawSourceVersion", new TableInfo.Column("rawSourceVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("versionId", new TableInfo.Column("versionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("journeyId", new TableInfo.Column("journeyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformRecords.put("lastSeenAt", new TableInfo.Column("lastSeenAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlatformRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlatformRecords = new HashSet<TableInfo.Index>(2);
        _indicesPlatformRecords.add(new TableInfo.Index("index_platform_records_accountId", false, Arrays.asList("accountId"), Arrays.asList("ASC")));
        // Unique over platform, accountId and platformGameId in that order, with ascending sort on
        // each column.
        _indicesPlatformRecords.add(new TableInfo.Index("index_platform_records_platform_accountId_platformGameId", true, Arrays.asList("platform", "accountId", "platformGameId"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPlatformRecords = new TableInfo("platform_records", _columnsPlatformRecords, _foreignKeysPlatformRecords, _indicesPlatformRecords);
        final TableInfo _existingPlatformRecords = TableInfo.read(db, "platform_records");
        if (!_infoPlatformRecords.equals(_existingPlatformRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "platform_records(com.selmera.clean.PlatformRecordEntity).\n"
                  + " Expected:\n" + _infoPlatformRecords + "\n"
                  + " Found:\n" + _existingPlatformRecords);
        }
        // Two non-unique indices on gameId and versionId, and no foreign keys, are expected.
        final HashMap<String, TableInfo.Column> _columnsIdentityMappings = new HashMap<String, TableInfo.Column>(11);
        _columnsIdentityMappings.put("mappingId", new TableInfo.Column("mappingId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("platformGameId", new TableInfo.Column("platformGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("matchMethod", new TableInfo.Column("matchMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("lockedManual", new TableInfo.Column("lockedManual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMappings.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentityMappings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentityMappings = new HashSet<TableInfo.Index>(2);
        _indicesIdentityMappings.add(new TableInfo.Index("index_identity_mappings_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        _indicesIdentityMappings.add(new TableInfo.Index("index_identity_mappings_versionId", false, Arrays.asList("versionId"), Arrays.asList("ASC")));
        final TableInfo _infoIdentityMappings = new TableInfo("identity_mappings", _columnsIdentityMappings, _foreignKeysIdentityMappings, _indicesIdentityMappings);
        final TableInfo _existingIdentityMappings = TableInfo.read(db, "identity_mappings");
        if (!_infoIdentityMappings.equals(_existingIdentityMappings)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_mappings(com.selmera.clean.IdentityMappingEntity).\n"
                  + " Expected:\n" + _infoIdentityMappings + "\n"
                  + " Found:\n" + _existingIdentityMappings);
        }
        // Three nullable columns are expected: chosenGameId, chosenVersionId and
        // previousMappingId. The auditId key is INTEGER.
        final HashMap<String, TableInfo.Column> _columnsIdentityAudit = new HashMap<String, TableInfo.Column>(12);
        _columnsIdentityAudit.put("auditId", new TableInfo.Column("auditId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("platformGameId", new TableInfo.Column("platformGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("chosenGameId", new TableInfo.Column("chosenGameId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("chosenVersionId", new TableInfo.Column("chosenVersionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("matchMethod", new TableInfo.Column("matchMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("evidenceSummary", new TableInfo.Column("evidenceSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("manual", new TableInfo.Column("manual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityAudit.put("previousMappingId", new TableInfo.Column("previousMappingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentityAudit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentityAudit = new HashSet<TableInfo.Index>(1);
        _indicesIdentityAudit.add(new TableInfo.Index("index_identity_audit_recordId", false, Arrays.asList("recordId"), Arrays.asList("ASC")));
        final TableInfo _infoIdentityAudit = new TableInfo("identity_audit", _columnsIdentityAudit, _foreignKeysIdentityAudit, _indicesIdentityAudit);
        final TableInfo _existingIdentityAudit = TableInfo.read(db, "identity_audit");
        if (!_infoIdentityAudit.equals(_existingIdentityAudit)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_audit(com.selmera.clean.IdentityAuditEntity).\n"
                  + " Expected:\n" + _infoIdentityAudit + "\n"
                  + " Found:\n" + _existingIdentityAudit);
        }
        // providerCursor and lastFailure are expected nullable. No indices are expected.
        final HashMap<String, TableInfo.Column> _columnsSyncCheckpoints = new HashMap<String, TableInfo.Column>(8);
        _columnsSyncCheckpoints.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("lastFullSync", new TableInfo.Column("lastFullSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("lastIncrementalSync", new TableInfo.Column("lastIncrementalSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("providerCursor", new TableInfo.Column("providerCursor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("snapshotVersion", new TableInfo.Column("snapshotVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("lastAttempted", new TableInfo.Column("lastAttempted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("lastFailure", new TableInfo.Column("lastFailure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCheckpoints.put("freshness", new TableInfo.Column("freshness", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncCheckpoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncCheckpoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncCheckpoints = new TableInfo("sync_checkpoints", _columnsSyncCheckpoints, _foreignKeysSyncCheckpoints, _indicesSyncCheckpoints);
        final TableInfo _existingSyncCheckpoints = TableInfo.read(db, "sync_checkpoints");
        if (!_infoSyncCheckpoints.equals(_existingSyncCheckpoints)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_checkpoints(com.selmera.clean.SyncCheckpointEntity).\n"
                  + " Expected:\n" + _infoSyncCheckpoints + "\n"
                  + " Found:\n" + _existingSyncCheckpoints);
        }
        // Only proposedGameId may be NULL. The recordId index is expected as non-unique.
        final HashMap<String, TableInfo.Column> _columnsSyncConflicts = new HashMap<String, TableInfo.Column>(10);
        _columnsSyncConflicts.put("conflictId", new TableInfo.Column("conflictId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("conflictType", new TableInfo.Column("conflictType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("explanation", new TableInfo.Column("explanation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("resolvedAt", new TableInfo.Column("resolvedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncConflicts.put("proposedGameId", new TableInfo.Column("proposedGameId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncConflicts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncConflicts = new HashSet<TableInfo.Index>(1);
        _indicesSyncConflicts.add(new TableInfo.Index("index_sync_conflicts_recordId", false, Arrays.asList("recordId"), Arrays.asList("ASC")));
        final TableInfo _infoSyncConflicts = new TableInfo("sync_conflicts", _columnsSyncConflicts, _foreignKeysSyncConflicts, _indicesSyncConflicts);
        final TableInfo _existingSyncConflicts = TableInfo.read(db, "sync_conflicts");
        if (!_infoSyncConflicts.equals(_existingSyncConflicts)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_conflicts(com.selmera.clean.SyncConflictEntity).\n"
                  + " Expected:\n" + _infoSyncConflicts + "\n"
                  + " Found:\n" + _existingSyncConflicts);
        }
        // Only the targetGameId index is expected, matching the DDL with no index on sourceGameId.
        final HashMap<String, TableInfo.Column> _columnsGameRelationships = new HashMap<String, TableInfo.Column>(5);
        _columnsGameRelationships.put("relationId", new TableInfo.Column("relationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameRelationships.put("sourceGameId", new TableInfo.Column("sourceGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameRelationships.put("targetGameId", new TableInfo.Column("targetGameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameRelationships.put("relationType", new TableInfo.Column("relationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameRelationships.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameRelationships = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameRelationships = new HashSet<TableInfo.Index>(1);
        _indicesGameRelationships.add(new TableInfo.Index("index_game_relationships_targetGameId", false, Arrays.asList("targetGameId"), Arrays.asList("ASC")));
        final TableInfo _infoGameRelationships = new TableInfo("game_relationships", _columnsGameRelationships, _foreignKeysGameRelationships, _indicesGameRelationships);
        final TableInfo _existingGameRelationships = TableInfo.read(db, "game_relationships");
        if (!_infoGameRelationships.equals(_existingGameRelationships)) {
          return new RoomOpenHelper.ValidationResult(false, "game_relationships(com.selmera.clean.GameRelationshipEntity).\n"
                  + " Expected:\n" + _infoGameRelationships + "\n"
                  + " Found:\n" + _existingGameRelationships);
        }
        // Nine NOT NULL columns are expected, plus the three-column unique index.
        final HashMap<String, TableInfo.Column> _columnsResearchPackagesV2 = new HashMap<String, TableInfo.Column>(9);
        _columnsResearchPackagesV2.put("packageKey", new TableInfo.Column("packageKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("researchVersion", new TableInfo.Column("researchVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("releaseState", new TableInfo.Column("releaseState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("confidence", new TableInfo.Column("confidence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("packageJson", new TableInfo.Column("packageJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("verifiedAt", new TableInfo.Column("verifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResearchPackagesV2.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResearchPackagesV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResearchPackagesV2 = new HashSet<TableInfo.Index>(1);
        // Uniqueness over gameId, versionId and researchVersion must be present for validation to
        // pass. A migration that creates the index without UNIQUE fails.
        _indicesResearchPackagesV2.add(new TableInfo.Index("index_research_packages_v2_gameId_versionId_researchVersion", true, Arrays.asList("gameId", "versionId", "researchVersion"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoResearchPackagesV2 = new TableInfo("research_packages_v2", _columnsResearchPackagesV2, _foreignKeysResearchPackagesV2, _indicesResearchPackagesV2);
        final TableInfo _existingResearchPackagesV2 = TableInfo.read(db, "research_packages_v2");
        if (!_infoResearchPackagesV2.equals(_existingResearchPackagesV2)) {
          return new RoomOpenHelper.ValidationResult(false, "research_packages_v2(com.selmera.clean.RoadResearchRow).\n"
                  + " Expected:\n" + _infoResearchPackagesV2 + "\n"
                  + " Found:\n" + _existingResearchPackagesV2);
        }
        // Two non-unique indices, on journeyId and packageKey, and twelve NOT NULL columns are
        // expected.
        final HashMap<String, TableInfo.Column> _columnsRoutePublicationsV2 = new HashMap<String, TableInfo.Column>(12);
        _columnsRoutePublicationsV2.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("packageKey", new TableInfo.Column("packageKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("researchVersion", new TableInfo.Column("researchVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("roadmapVersion", new TableInfo.Column("roadmapVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("routeJson", new TableInfo.Column("routeJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoutePublicationsV2.put("lastKnownGood", new TableInfo.Column("lastKnownGood", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoutePublicationsV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoutePublicationsV2 = new HashSet<TableInfo.Index>(2);
        _indicesRoutePublicationsV2.add(new TableInfo.Index("index_route_publications_v2_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        _indicesRoutePublicationsV2.add(new TableInfo.Index("index_route_publications_v2_packageKey", false, Arrays.asList("packageKey"), Arrays.asList("ASC")));
        final TableInfo _infoRoutePublicationsV2 = new TableInfo("route_publications_v2", _columnsRoutePublicationsV2, _foreignKeysRoutePublicationsV2, _indicesRoutePublicationsV2);
        final TableInfo _existingRoutePublicationsV2 = TableInfo.read(db, "route_publications_v2");
        if (!_infoRoutePublicationsV2.equals(_existingRoutePublicationsV2)) {
          return new RoomOpenHelper.ValidationResult(false, "route_publications_v2(com.selmera.clean.RoutePublicationRow).\n"
                  + " Expected:\n" + _infoRoutePublicationsV2 + "\n"
                  + " Found:\n" + _existingRoutePublicationsV2);
        }
        // signal is the only nullable column, and one index on journeyId is expected.
        final HashMap<String, TableInfo.Column> _columnsRouteCompletionsV2 = new HashMap<String, TableInfo.Column>(7);
        _columnsRouteCompletionsV2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("detection", new TableInfo.Column("detection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("signal", new TableInfo.Column("signal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCompletionsV2.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteCompletionsV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteCompletionsV2 = new HashSet<TableInfo.Index>(1);
        _indicesRouteCompletionsV2.add(new TableInfo.Index("index_route_completions_v2_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoRouteCompletionsV2 = new TableInfo("route_completions_v2", _columnsRouteCompletionsV2, _foreignKeysRouteCompletionsV2, _indicesRouteCompletionsV2);
        final TableInfo _existingRouteCompletionsV2 = TableInfo.read(db, "route_completions_v2");
        if (!_infoRouteCompletionsV2.equals(_existingRouteCompletionsV2)) {
          return new RoomOpenHelper.ValidationResult(false, "route_completions_v2(com.selmera.clean.RouteCompletionRow).\n"
                  + " Expected:\n" + _infoRouteCompletionsV2 + "\n"
                  + " Found:\n" + _existingRouteCompletionsV2);
        }
        // All seven columns are NOT NULL, with one journeyId index.
        final HashMap<String, TableInfo.Column> _columnsRouteCollectiblesV2 = new HashMap<String, TableInfo.Column>(7);
        _columnsRouteCollectiblesV2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("audit", new TableInfo.Column("audit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCollectiblesV2.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteCollectiblesV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteCollectiblesV2 = new HashSet<TableInfo.Index>(1);
        _indicesRouteCollectiblesV2.add(new TableInfo.Index("index_route_collectibles_v2_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoRouteCollectiblesV2 = new TableInfo("route_collectibles_v2", _columnsRouteCollectiblesV2, _foreignKeysRouteCollectiblesV2, _indicesRouteCollectiblesV2);
        final TableInfo _existingRouteCollectiblesV2 = TableInfo.read(db, "route_collectibles_v2");
        if (!_infoRouteCollectiblesV2.equals(_existingRouteCollectiblesV2)) {
          return new RoomOpenHelper.ValidationResult(false, "route_collectibles_v2(com.selmera.clean.RouteCollectibleRow).\n"
                  + " Expected:\n" + _infoRouteCollectiblesV2 + "\n"
                  + " Found:\n" + _existingRouteCollectiblesV2);
        }
        // Three nullable text columns are expected and no indices, since journeyId is itself the
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsRoadmapRuntimeV3 = new HashMap<String, TableInfo.Column>(13);
        _columnsRoadmapRuntimeV3.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("currentStepId", new TableInfo.Column("currentStepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("proofStepId", new TableInfo.Column("proofStepId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("cleanupMode", new TableInfo.Column("cleanupMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("currentChapter", new TableInfo.Column("currentChapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("revealedStepIdsJson", new TableInfo.Column("revealedStepIdsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("lastRefresh", new TableInfo.Column("lastRefresh", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("phase", new TableInfo.Column("phase", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("outage", new TableInfo.Column("outage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("lastKnownGoodPublicationId", new TableInfo.Column("lastKnownGoodPublicationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("roadmapVersion", new TableInfo.Column("roadmapVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("researchVersion", new TableInfo.Column("researchVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadmapRuntimeV3.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadmapRuntimeV3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadmapRuntimeV3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoadmapRuntimeV3 = new TableInfo("roadmap_runtime_v3", _columnsRoadmapRuntimeV3, _foreignKeysRoadmapRuntimeV3, _indicesRoadmapRuntimeV3);
        final TableInfo _existingRoadmapRuntimeV3 = TableInfo.read(db, "roadmap_runtime_v3");
        if (!_infoRoadmapRuntimeV3.equals(_existingRoadmapRuntimeV3)) {
          return new RoomOpenHelper.ValidationResult(false, "roadmap_runtime_v3(com.selmera.clean.RoadRuntimeRow).\n"
                  + " Expected:\n" + _infoRoadmapRuntimeV3 + "\n"
                  + " Found:\n" + _existingRoadmapRuntimeV3);
        }
        // The journeyId index and seven NOT NULL columns are expected.
        final HashMap<String, TableInfo.Column> _columnsSpoilerRulesV6 = new HashMap<String, TableInfo.Column>(7);
        _columnsSpoilerRulesV6.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerRulesV6.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpoilerRulesV6 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpoilerRulesV6 = new HashSet<TableInfo.Index>(1);
        _indicesSpoilerRulesV6.add(new TableInfo.Index("index_spoiler_rules_v6_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoSpoilerRulesV6 = new TableInfo("spoiler_rules_v6", _columnsSpoilerRulesV6, _foreignKeysSpoilerRulesV6, _indicesSpoilerRulesV6);
        final TableInfo _existingSpoilerRulesV6 = TableInfo.read(db, "spoiler_rules_v6");
        if (!_infoSpoilerRulesV6.equals(_existingSpoilerRulesV6)) {
          return new RoomOpenHelper.ValidationResult(false, "spoiler_rules_v6(com.selmera.clean.SpoilerRuleRow).\n"
                  + " Expected:\n" + _infoSpoilerRulesV6 + "\n"
                  + " Found:\n" + _existingSpoilerRulesV6);
        }
        // expiresAt is expected as nullable INTEGER. A NOT NULL version would fail here.
        final HashMap<String, TableInfo.Column> _columnsSpoilerOverridesV6 = new HashMap<String, TableInfo.Column>(7);
        _columnsSpoilerOverridesV6.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("revealedAt", new TableInfo.Column("revealedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpoilerOverridesV6.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpoilerOverridesV6 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpoilerOverridesV6 = new HashSet<TableInfo.Index>(1);
        _indicesSpoilerOverridesV6.add(new TableInfo.Index("index_spoiler_overrides_v6_journeyId", false, Arrays.asList("journeyId"), Arrays.asList("ASC")));
        final TableInfo _infoSpoilerOverridesV6 = new TableInfo("spoiler_overrides_v6", _columnsSpoilerOverridesV6, _foreignKeysSpoilerOverridesV6, _indicesSpoilerOverridesV6);
        final TableInfo _existingSpoilerOverridesV6 = TableInfo.read(db, "spoiler_overrides_v6");
        if (!_infoSpoilerOverridesV6.equals(_existingSpoilerOverridesV6)) {
          return new RoomOpenHelper.ValidationResult(false, "spoiler_overrides_v6(com.selmera.clean.SpoilerOverrideRow).\n"
                  + " Expected:\n" + _infoSpoilerOverridesV6 + "\n"
                  + " Found:\n" + _existingSpoilerOverridesV6);
        }
        // The singleton column is expected as the TEXT primary key, with no indices.
        final HashMap<String, TableInfo.Column> _columnsHomeActiveJourneyV7 = new HashMap<String, TableInfo.Column>(3);
        _columnsHomeActiveJourneyV7.put("singleton", new TableInfo.Column("singleton", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeActiveJourneyV7.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeActiveJourneyV7.put("selectedAt", new TableInfo.Column("selectedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeActiveJourneyV7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeActiveJourneyV7 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeActiveJourneyV7 = new TableInfo("home_active_journey_v7", _columnsHomeActiveJourneyV7, _foreignKeysHomeActiveJourneyV7, _indicesHomeActiveJourneyV7);
        final TableInfo _existingHomeActiveJourneyV7 = TableInfo.read(db, "home_active_journey_v7");
        if (!_infoHomeActiveJourneyV7.equals(_existingHomeActiveJourneyV7)) {
          return new RoomOpenHelper.ValidationResult(false, "home_active_journey_v7(com.selmera.clean.HomeActiveJourneyRow).\n"
                  + " Expected:\n" + _infoHomeActiveJourneyV7 + "\n"
                  + " Found:\n" + _existingHomeActiveJourneyV7);
        }
        // Two columns and one index on lastPlayedAt are expected.
        final HashMap<String, TableInfo.Column> _columnsHomePlayActivityV7 = new HashMap<String, TableInfo.Column>(2);
        _columnsHomePlayActivityV7.put("journeyId", new TableInfo.Column("journeyId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePlayActivityV7.put("lastPlayedAt", new TableInfo.Column("lastPlayedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePlayActivityV7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePlayActivityV7 = new HashSet<TableInfo.Index>(1);
        _indicesHomePlayActivityV7.add(new TableInfo.Index("index_home_play_activity_v7_lastPlayedAt", false, Arrays.asList("lastPlayedAt"), Arrays.asList("ASC")));
        final TableInfo _infoHomePlayActivityV7 = new TableInfo("home_play_activity_v7", _columnsHomePlayActivityV7, _foreignKeysHomePlayActivityV7, _indicesHomePlayActivityV7);
        final TableInfo _existingHomePlayActivityV7 = TableInfo.read(db, "home_play_activity_v7");
        if (!_infoHomePlayActivityV7.equals(_existingHomePlayActivityV7)) {
          return new RoomOpenHelper.ValidationResult(false, "home_play_activity_v7(com.selmera.clean.HomePlayActivityRow).\n"
                  + " Expected:\n" + _infoHomePlayActivityV7 + "\n"
                  + " Found:\n" + _existingHomePlayActivityV7);
        }
        // year is expected as the INTEGER primary key, and no indices.
        final HashMap<String, TableInfo.Column> _columnsHomePlatinumGoalV7 = new HashMap<String, TableInfo.Column>(4);
        _columnsHomePlatinumGoalV7.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePlatinumGoalV7.put("target", new TableInfo.Column("target", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePlatinumGoalV7.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomePlatinumGoalV7.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePlatinumGoalV7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePlatinumGoalV7 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePlatinumGoalV7 = new TableInfo("home_platinum_goal_v7", _columnsHomePlatinumGoalV7, _foreignKeysHomePlatinumGoalV7, _indicesHomePlatinumGoalV7);
        final TableInfo _existingHomePlatinumGoalV7 = TableInfo.read(db, "home_platinum_goal_v7");
        if (!_infoHomePlatinumGoalV7.equals(_existingHomePlatinumGoalV7)) {
          return new RoomOpenHelper.ValidationResult(false, "home_platinum_goal_v7(com.selmera.clean.HomePlatinumGoalRow).\n"
                  + " Expected:\n" + _infoHomePlatinumGoalV7 + "\n"
                  + " Found:\n" + _existingHomePlatinumGoalV7);
        }
        // Four nullable text columns and two indices, on earnedAt and gameId, are expected.
        final HashMap<String, TableInfo.Column> _columnsHomeTrophyUnlockV7 = new HashMap<String, TableInfo.Column>(12);
        _columnsHomeTrophyUnlockV7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("earnedAt", new TableInfo.Column("earnedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("trophyType", new TableInfo.Column("trophyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("rarity", new TableInfo.Column("rarity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("iconDrawable", new TableInfo.Column("iconDrawable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("spoilerRuleId", new TableInfo.Column("spoilerRuleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("spoilerSafe", new TableInfo.Column("spoilerSafe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeTrophyUnlockV7.put("sourceVerified", new TableInfo.Column("sourceVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeTrophyUnlockV7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeTrophyUnlockV7 = new HashSet<TableInfo.Index>(2);
        _indicesHomeTrophyUnlockV7.add(new TableInfo.Index("index_home_trophy_unlock_v7_earnedAt", false, Arrays.asList("earnedAt"), Arrays.asList("ASC")));
        _indicesHomeTrophyUnlockV7.add(new TableInfo.Index("index_home_trophy_unlock_v7_gameId", false, Arrays.asList("gameId"), Arrays.asList("ASC")));
        final TableInfo _infoHomeTrophyUnlockV7 = new TableInfo("home_trophy_unlock_v7", _columnsHomeTrophyUnlockV7, _foreignKeysHomeTrophyUnlockV7, _indicesHomeTrophyUnlockV7);
        final TableInfo _existingHomeTrophyUnlockV7 = TableInfo.read(db, "home_trophy_unlock_v7");
        if (!_infoHomeTrophyUnlockV7.equals(_existingHomeTrophyUnlockV7)) {
          return new RoomOpenHelper.ValidationResult(false, "home_trophy_unlock_v7(com.selmera.clean.HomeTrophyUnlockRow).\n"
                  + " Expected:\n" + _infoHomeTrophyUnlockV7 + "\n"
                  + " Found:\n" + _existingHomeTrophyUnlockV7);
        }
        // Two columns and the lastOpenedAt index are expected.
        final HashMap<String, TableInfo.Column> _columnsHomeGameOpenV8 = new HashMap<String, TableInfo.Column>(2);
        _columnsHomeGameOpenV8.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeGameOpenV8.put("lastOpenedAt", new TableInfo.Column("lastOpenedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeGameOpenV8 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeGameOpenV8 = new HashSet<TableInfo.Index>(1);
        _indicesHomeGameOpenV8.add(new TableInfo.Index("index_home_game_open_v8_lastOpenedAt", false, Arrays.asList("lastOpenedAt"), Arrays.asList("ASC")));
        final TableInfo _infoHomeGameOpenV8 = new TableInfo("home_game_open_v8", _columnsHomeGameOpenV8, _foreignKeysHomeGameOpenV8, _indicesHomeGameOpenV8);
        final TableInfo _existingHomeGameOpenV8 = TableInfo.read(db, "home_game_open_v8");
        if (!_infoHomeGameOpenV8.equals(_existingHomeGameOpenV8)) {
          return new RoomOpenHelper.ValidationResult(false, "home_game_open_v8(com.selmera.clean.HomeGameOpenRow).\n"
                  + " Expected:\n" + _infoHomeGameOpenV8 + "\n"
                  + " Found:\n" + _existingHomeGameOpenV8);
        }
        // Reached only when all 35 tables matched. Room then goes on to open the file for use.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e41c50c7357f6c095ad1db61f4c802bd", "113e805a4ac96f6e2eacf40a32c614f8");
    // A null config.name gives an in-memory database instead of a file. The callback built above
    // is what drives create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the kind of helper and its SQLite
    // implementation are chosen there.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers which tables changed. The shadow-table and view maps
  // are empty because the schema declares no FTS tables or views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list would not notify observers when its rows change, so queries
    // observing it would not refresh. The list holds the same 35 tables as createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games","game_versions","game_journeys","engine_sync_metadata","artwork_manifest","roadmaps","roadmap_steps","spoiler_reveals","sync_audit","media_assets","media_variants","media_selections","media_disk_cache","canonical_registry","version_metadata","journey_metadata","platform_accounts","platform_records","identity_mappings","identity_audit","sync_checkpoints","sync_conflicts","game_relationships","research_packages_v2","route_publications_v2","route_completions_v2","route_collectibles_v2","roadmap_runtime_v3","spoiler_rules_v6","spoiler_overrides_v6","home_active_journey_v7","home_play_activity_v7","home_platinum_goal_v7","home_trophy_unlock_v7","home_game_open_v8");
  }

  // Deletes every row of the 35 tables in one transaction, keeping the schema. The file is then
  // compacted.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    // Opens or reuses the writable connection. Every statement below runs on this handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction methods rather than _db directly, so Room's
      // invalidation tracking sees the deletes when the outermost transaction ends.
      super.beginTransaction();
      // Postpones foreign-key checks until commit, so the delete order cannot fail midway on a
      // child row that still points at a removed parent. SQLite switches the setting off again
      // when the transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting games first, with foreign keys on, already cascades into game_versions,
      // game_journeys and artwork_manifest. The later DELETEs on those tables then find nothing
      // left from that chain.
      _db.execSQL("DELETE FROM `games`");
      _db.execSQL("DELETE FROM `game_versions`");
      _db.execSQL("DELETE FROM `game_journeys`");
      _db.execSQL("DELETE FROM `engine_sync_metadata`");
      _db.execSQL("DELETE FROM `artwork_manifest`");
      _db.execSQL("DELETE FROM `roadmaps`");
      _db.execSQL("DELETE FROM `roadmap_steps`");
      _db.execSQL("DELETE FROM `spoiler_reveals`");
      _db.execSQL("DELETE FROM `sync_audit`");
      _db.execSQL("DELETE FROM `media_assets`");
      _db.execSQL("DELETE FROM `media_variants`");
      _db.execSQL("DELETE FROM `media_selections`");
      _db.execSQL("DELETE FROM `media_disk_cache`");
      _db.execSQL("DELETE FROM `canonical_registry`");
      _db.execSQL("DELETE FROM `version_metadata`");
      _db.execSQL("DELETE FROM `journey_metadata`");
      _db.execSQL("DELETE FROM `platform_accounts`");
      _db.execSQL("DELETE FROM `platform_records`");
      _db.execSQL("DELETE FROM `identity_mappings`");
      _db.execSQL("DELETE FROM `identity_audit`");
      _db.execSQL("DELETE FROM `sync_checkpoints`");
      _db.execSQL("DELETE FROM `sync_conflicts`");
      _db.execSQL("DELETE FROM `game_relationships`");
      _db.execSQL("DELETE FROM `research_packages_v2`");
      _db.execSQL("DELETE FROM `route_publications_v2`");
      _db.execSQL("DELETE FROM `route_completions_v2`");
      _db.execSQL("DELETE FROM `route_collectibles_v2`");
      _db.execSQL("DELETE FROM `roadmap_runtime_v3`");
      _db.execSQL("DELETE FROM `spoiler_rules_v6`");
      _db.execSQL("DELETE FROM `spoiler_overrides_v6`");
      _db.execSQL("DELETE FROM `home_active_journey_v7`");
      _db.execSQL("DELETE FROM `home_play_activity_v7`");
      _db.execSQL("DELETE FROM `home_platinum_goal_v7`");
      _db.execSQL("DELETE FROM `home_trophy_unlock_v7`");
      _db.execSQL("DELETE FROM `home_game_open_v8`");
      // Marks the transaction for commit. If any DELETE throws, this is skipped and endTransaction
      // rolls everything back, leaving all rows intact.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. In a nested call only the inner level ends, and the caller's outer
      // transaction stays open.
      super.endTransaction();
      // Copies the write-ahead log back into the main file. The returned cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open. VACUUM rebuilds the file to give back the space freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room uses this
  // map to check that the converters the DAOs need are supplied when the database is built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry asks the matching DAO implementation for its own list, so the map stays in step
    // with the six DAO getters below.
    _typeConvertersMap.put(MonarchDao.class, MonarchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoadIntelligenceDao.class, RoadIntelligenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoadRuntimeDao.class, RoadRuntimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpoilerDao.class, SpoilerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomeDao.class, HomeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no auto-migration specs are needed. The set is new on each call.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so schema upgrades come only from Migration objects supplied to the
  // builder or from a destructive fallback that calls dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns the cached DAO quickly once it exists.
  // The locked block builds it at most once per database object.
  @Override
  public MonarchDao dao() {
    if (_monarchDao != null) {
      return _monarchDao;
    } else {
      // Locks on the database object itself, so DAO creation contends with any other code that
      // synchronizes on this instance.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock. Without it, two DAO objects could be built.
        if(_monarchDao == null) {
          _monarchDao = new MonarchDao_Impl(this);
        }
        return _monarchDao;
      }
    }
  }

  // Same pattern as dao(). One IdentityDao_Impl is built from this database on first call and
  // returned to every later caller.
  @Override
  public IdentityDao identityDao() {
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }

  // Same lazy creation. The first caller builds RoadIntelligenceDao_Impl under the lock, and later
  // calls return it without locking.
  @Override
  public RoadIntelligenceDao roadIntelligenceDao() {
    if (_roadIntelligenceDao != null) {
      return _roadIntelligenceDao;
    } else {
      synchronized(this) {
        if(_roadIntelligenceDao == null) {
          _roadIntelligenceDao = new RoadIntelligenceDao_Impl(this);
        }
        return _roadIntelligenceDao;
      }
    }
  }

  // Same lazy creation for RoadRuntimeDao_Impl. The volatile field publishes the finished object
  // to other threads.
  @Override
  public RoadRuntimeDao roadRuntimeDao() {
    if (_roadRuntimeDao != null) {
      return _roadRuntimeDao;
    } else {
      synchronized(this) {
        if(_roadRuntimeDao == null) {
          _roadRuntimeDao = new RoadRuntimeDao_Impl(this);
        }
        return _roadRuntimeDao;
      }
    }
  }

  @Override
  public SpoilerDao spoilerDao() {
    // Same lazy double-checked creation: the method name differs from the field name, but one
    // SpoilerDao_Impl is shared per instance.
    if (_spoilerDao != null) {
      return _spoilerDao;
    } else {
      synchronized(this) {
        if(_spoilerDao == null) {
          _spoilerDao = new SpoilerDao_Impl(this);
        }
        return _spoilerDao;
      }
    }
  }

  // Same lazy creation for HomeDao_Impl. It is built from this database object and reused for the
  // life of the instance.
  @Override
  public HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }
}
