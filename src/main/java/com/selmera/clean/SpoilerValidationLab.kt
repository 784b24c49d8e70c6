/*
 * Drives a spoiler-protection test harness: it opens a Room database, seeds a fixed set of fixture
 * metadata into one journey through SpoilerRevealRepository, and turns string commands into
 * reveals, hides and toggles of simulated player progress. Both public entry points switch to the
 * IO dispatcher and hold a single mutex, so the flag fields and the store are used by one call at
 * a time. After each command, refresh builds a TrustedRevealProgress from the flags, asks the
 * store's policy to decide each fixture card, and publishes the result as one SpoilerLabState.
 * Seeding happens in start, or on the first perform if start was never called.
 */
package com.selmera.clean

import android.content.Context
import androidx.room.Room
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The time lambda is handed to the repository as its clock, so a caller can supply a fixed value
 * instead of wall time.
 */
class SpoilerValidationLab(
    context: Context,
    name: String = "monarch-spoiler-validation.db",
    private val time: () -> Long = { System.currentTimeMillis() },
) {
    // The application context keeps the database from holding a shorter-lived context, and the
    // chained migrations let a file at any version from 1 to 8 be upgraded step by step on open.
    private val db = Room.databaseBuilder(context.applicationContext, MonarchDatabase::class.java, name)
        .addMigrations(
            MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
            MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9,
        )
        .build()
    private val store = SpoilerRevealRepository(db = db, clock = time)
    private val mutex = Mutex()
    // Holds the last snapshot built by refresh and stays at a default SpoilerLabState until start
    // or perform first completes.
    private val _state = MutableStateFlow(SpoilerLabState())
    val state: StateFlow<SpoilerLabState> = _state.asStateFlow()

    // These flags model the simulated player and engine; they are read and changed only inside the
    // mutex, and refresh copies them into both the progress given to the policy and the published
    // state.
    private var trusted = true
    private var unlocked = false
    private var run = 1
    private var cleanup = false
    private var storyComplete = false
    private var fresh = false
    private var offline = true
    private var health = true
    private var initialized = false
    private var restored = false
    private var status = "LOCAL CACHE READY"
    private var scopeUsed = ""

    suspend fun start() = withContext(Dispatchers.IO) {
        mutex.withLock {
            if (!initialized) {
                // A non-zero rule count means this database file was seeded earlier, so the
                // fixtures are not published again and restored is set.
                if (db.spoilerDao().rulesCount("fixture:spoiler-lab:journey") != 0) {
                    restored = true
                } else {
                    SpoilerTestFixture.examples().forEach { metadata ->
                        when (metadata.confidence) {
                            SpoilerTrust.UNKNOWN,
                            SpoilerTrust.CONFLICTED -> Unit
                            else -> store.publish(
                                journey = "fixture:spoiler-lab:journey",
                                meta = metadata,
                                version = 1,
                            )
                        }
                    }
                }
                initialized = true
            }
            // This refresh runs even when already initialized, so a repeated start just re-emits
            // the current state.
            refresh()
        }
    }

    suspend fun perform(action: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            if (!initialized) {
                // Mutex is not reentrant, so seeding goes through startInternal rather than start,
                // which would wait forever on the lock this call already holds.
                startInternal()
                if (!initialized) return@withLock
            }
            when {
                action.startsWith("reveal:") -> {
                    // For example "reveal:item42:PERSISTENT:confirm" splits into id item42, scope
                    // PERSISTENT and confirmed true; a missing or unrecognised scope makes valueOf
                    // throw, and runCatching falls back to PERSISTENT.
                    val parts = action.split(":")
                    val contentId = parts.getOrNull(1) ?: ""
                    val scope = runCatching { RevealScope.valueOf(parts.getOrNull(2) ?: "PERSISTENT") }
                        .getOrDefault(RevealScope.PERSISTENT)
                    // Unknown items leave the published state untouched.
                    val rule = store.rule("fixture:spoiler-lab:journey", contentId) ?: return@withLock
                    // Any fourth part other than confirm leaves confirmed false, and the early
                    // return above also skips refresh, so nothing is re-emitted for an unknown id.
                    val confirmed = parts.getOrNull(3) == "confirm"
                    val accepted = store.reveal("fixture:spoiler-lab:journey", rule, scope, confirmed)
                    // scopeUsed changes only when the store accepts the reveal; a rejection keeps
                    // the previous scope.
                    status = if (accepted) {
                        scopeUsed = scope.name
                        "Manual reveal set for one item"
                    } else {
                        "Explicit confirmation required for major spoilers"
                    }
                }
                action.startsWith("hide:") -> {
                    // Everything after the prefix is taken as the id, including any further
                    // colons.
                    store.hide("fixture:spoiler-lab:journey", action.removePrefix("hide:"))
                    status = "Protection restored for this item"
                }
                action == "unlock" -> {
                    unlocked = !unlocked
                    status = "Verified trophy signal toggled"
                }
                action == "weak" -> {
                    trusted = !trusted
                    status = "Trusted identity signal toggled"
                }
                action == "fresh" -> {
                    fresh = !fresh
                    status = "Fresh Release protection recalculated"
                }
                action == "offline" -> {
                    offline = !offline
                    status = "Offline cached rules remain available"
                }
                action == "cleanup" -> {
                    cleanup = !cleanup
                    // storyComplete always mirrors cleanup, so both story signals in refresh
                    // switch together.
                    storyComplete = cleanup
                    status = "Cleanup story context changed"
                }
                action == "ngplus" -> {
                    // run only ever alternates between 1 and 2.
                    run = if (run == 1) 2 else 1
                    status = "Run context changed"
                }
                action == "failure" -> {
                    // failure and recover set health rather than toggle it, so repeating either
                    // has no further effect.
                    health = false
                    status = "Spoiler engine failed: PROTECT"
                }
                action == "recover" -> {
                    health = true
                    status = "Verified cached metadata restored"
                }
                action == "refreshFailure" -> {
                    // Republishes the first fixture as CONFLICTED at version 99, far above the
                    // seeded version 1, so the status shows whether the store refuses it despite
                    // the higher version.
                    val invalid = SpoilerTestFixture.examples().first().copy(
                        confidence = SpoilerTrust.CONFLICTED,
                        actualTitle = "Unsafe update",
                    )
                    val accepted = store.publish(
                        journey = "fixture:spoiler-lab:journey",
                        meta = invalid,
                        version = 99,
                    )
                    status = if (accepted) "ERROR: invalid rule accepted" else "Failed metadata refresh rejected; Last Known Good retained"
                }
            }
            // An action that matches no branch changes nothing but still re-emits the state.
            refresh()
        }
    }

    private suspend fun startInternal() {
        if (initialized) return
        if (db.spoilerDao().rulesCount("fixture:spoiler-lab:journey") != 0) {
            restored = true
        } else {
            SpoilerTestFixture.examples().forEach { metadata ->
                if (metadata.confidence in setOf(SpoilerTrust.VERIFIED, SpoilerTrust.HIGH)) {
                    store.publish("fixture:spoiler-lab:journey", metadata, 1)
                }
            }
        }
        initialized = true
    }

    private suspend fun refresh() {
        val progress = TrustedRevealProgress(
            identityTrusted = trusted,
            unlockedTrophies = if (unlocked) setOf("fixture-unlocked") else emptySet(),
            storySignals = if (storyComplete) setOf("fixture-story-finished") else emptySet(),
            currentRun = run,
            cleanupMode = cleanup,
            storyCompleteVerified = storyComplete,
            localWindowIds = setOf("field_safe_title"),
            freshRelease = fresh,
            engineHealthy = health,
        )
        val cards = SpoilerTestFixture.examples().map { source ->
            val metadata = store.rule("fixture:spoiler-lab:journey", source.contentId) ?: source.copy(confidence = SpoilerTrust.UNKNOWN)
            val policy = store.policy
            val overridden = store.override("fixture:spoiler-lab:journey", metadata.contentId) != null
            SpoilerLabCard(
                metadata = metadata,
                decision = policy.evaluate(metadata, progress, overridden),
            )
        }
        _state.value = SpoilerLabState(
            ready = true,
            entries = cards,
            status = status,
            offline = offline,
            freshRelease = fresh,
            trusted = trusted,
            cleanup = cleanup,
            currentRun = run,
            storyComplete = storyComplete,
            engineHealthy = health,
            unlockConfirmed = unlocked,
            lastKnownGoodVersion = store.lastKnownGoodVersion("fixture:spoiler-lab:journey", "visible_final_boss") ?: 0,
            restored = restored,
            scopeUsed = scopeUsed,
        )
    }

    @Throws(IOException::class)
    fun close() {
        // The store is told first, while the database it was built on is still open.
        store.onProcessDeath()
        db.close()
    }
}
