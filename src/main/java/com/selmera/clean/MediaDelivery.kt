/*
 * Turns an artwork request into a bitmap by trying an in-memory LRU cache, then a hashed file on
 * disk checked against a database record, then a bundled drawable that is also copied to disk,
 * then the selection's last known good asset, and finally a fixed fallback image. Each of these
 * outcomes updates one shared diagnostics flow. initialize seeds the selection store before ready
 * turns true, and prefetchWindow runs loads on a private IO scope that close cancels. Disk use is
 * tracked through the dao's records and trimmed oldest first, skipping keys marked through
 * protect.
 */
package com.selmera.clean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.util.TypedValue
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Resolves curated artwork through memory, disk and bundled resources, falling back to a placeholder image. */
class MediaDelivery(
    private val context: Context,
    private val database: MonarchDatabase,
    val selections: CuratedSelectionStore = CuratedSelectionStore(database),
    memoryBudgetBytes: Int = 12 * 1024 * 1024,
    private val diskBudgetBytes: Long = 28L * 1024L * 1024L,
) {
    private val dao = database.dao()
    /**
     * Entries are sized by bitmap byteCount, so the budget is in bytes; the 64 KiB floor keeps a
     * zero or negative budget from producing an invalid LruCache size.
     */
    private val memory = object : LruCache<String, Bitmap>(memoryBudgetBytes.coerceAtLeast(64 * 1024)) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }
    private val folder = File(context.filesDir, "monarch-media").apply { mkdirs() }
    /**
     * Guarded by synchronizing on the set itself; evictIfNeeded copies it under the same lock.
     */
    private val protectedKeys = mutableSetOf<String>()
    private val _metrics = MutableStateFlow(MediaDiagnostics())
    private val _ready = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = _ready.asStateFlow()
    val metrics: StateFlow<MediaDiagnostics> = _metrics.asStateFlow()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds only the latest prefetch, so a new window or stopPrefetch cancels the one before it.
     */
    private var prefetchJob: Job? = null

    /**
     * ready becomes true only after ensureSeeded returns; if seeding throws, ready stays false.
     */
    suspend fun initialize() = withContext(Dispatchers.IO) {
        selections.ensureSeeded()
        _ready.value = true
    }

    /**
     * Returns whether the set changed, so adding a key that is already protected returns false.
     */
    fun protect(key: String, active: Boolean): Boolean =
        synchronized(protectedKeys) {
            if (active) protectedKeys.add(key) else protectedKeys.remove(key)
        }

    fun stopPrefetch() {
        prefetchJob?.cancel(); prefetchJob = null
    }

    /**
     * Counts cached bitmaps, not bytes.
     */
    fun currentCacheCount(): Int = memory.snapshot().size

    fun clearMemoryForValidation() = memory.evictAll()

    /** Returns the drawable id only when it is backed by a bitmap file (webp, png, jpeg or jpg), otherwise 0. */
    private fun resourceId(name: String): Int {
        // 0 means no such drawable, and callers treat 0 as no usable resource.
        val identifier = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (identifier == 0) return 0
        val value = TypedValue()
        return try {
            // Resolving references follows aliases to the real file path, so XML drawables end in
            // another extension and yield 0.
            context.resources.getValue(identifier, value, true)
            val path = (value.string?.toString() ?: "").lowercase(Locale.ROOT)
            if (!path.endsWith(".webp") && !path.endsWith(".png") && !path.endsWith(".jpeg") && !path.endsWith(".jpg")) 0 else identifier
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Bumping cacheVersion changes the key, for example "cover:v2" to "cover:v3", so old memory
     * entries and disk files are no longer found.
     */
    private fun cacheKey(variant: MediaVariantEntity) = "${variant.variantKey}:v${variant.cacheVersion}"

    private fun fileFor(key: String): File {
        // The hex SHA-256 gives a fixed 64-character name whatever characters the key contains;
        // BitmapFactory decodes by content, so the .webp suffix does not need to match the copied
        // bytes.
        val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return File(folder, digest.joinToString("") { "%02x".format(it) } + ".webp")
    }

    /** Prefers the requested kind, otherwise the smallest variant by area. */
    private fun selectVariant(variants: List<MediaVariantEntity>, kind: MediaVariantKind): MediaVariantEntity? =
        variants.firstOrNull { it.kind == kind.name } ?: variants.minByOrNull { it.width * it.height }

    /**
     * Cancellation is rethrown so a cancelled prefetch stops instead of turning into a fallback
     * render.
     */
    suspend fun load(request: ArtworkResolutionRequest): MediaRender = try {
        loadInner(request)
    } catch (expected: CancellationException) {
        throw expected
    } catch (_: Exception) {
        // Any failure other than cancellation degrades to the fallback artwork.
        withContext(Dispatchers.IO) { fallback(System.nanoTime()) }
    }

    private suspend fun loadInner(request: ArtworkResolutionRequest): MediaRender = withContext(Dispatchers.IO) {
        // Timing starts before selection lookup, so elapsed values include database work.
        val start = System.nanoTime()
        val resolved = selections.resolve(request)
        // first is the asset to show and second is the selection record that chose it.
        val asset = resolved.first ?: return@withContext fallback(start)
        val variant = selectVariant(selections.variants(asset.assetId), request.variant)
            ?: return@withContext fallback(start, asset, resolved.second)
        val key = cacheKey(variant)
        memory.get(key)?.let { bitmap ->
            _metrics.update { it.copy(memoryHits = it.memoryHits + 1, lastStatus = "MEMORY") }
            return@withContext MediaRender(bitmap, asset, resolved.second, variant, MediaResolveStatus.READY_MEMORY, elapsed(start))
        }
        val file = fileFor(key)
        dao.diskRecord(key)?.let { record ->
            if (file.isFile && file.length() == record.bytes) {
                runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull()?.let { bitmap ->
                    memory.put(key, bitmap)
                    dao.touchDiskRecord(key, System.currentTimeMillis())
                    _metrics.update { it.copy(diskHits = it.diskHits + 1, lastLoadMillis = elapsed(start), lastStatus = "DISK") }
                    return@withContext MediaRender(bitmap, asset, resolved.second, variant, MediaResolveStatus.READY_DISK, elapsed(start))
                }
                /**
                 * An unreadable file and its record are dropped so later loads do not keep
                 * retrying them.
                 */
                file.delete(); dao.removeDiskRecord(key)
            }
        }
        // Counted whenever neither memory nor disk served the key, even if the bundled decode then
        // fails too.
        _metrics.update { it.copy(cacheMisses = it.cacheMisses + 1) }
        val resource = resourceId(variant.resourceName)
        if (resource == 0) return@withContext lastGoodOrFallback(start, asset, resolved.second, request)
        val bitmap = runCatching { BitmapFactory.decodeResource(context.resources, resource) }.getOrNull()
            ?: return@withContext lastGoodOrFallback(start, asset, resolved.second, request)
        memory.put(key, bitmap)
        // The bitmap is already cached and returned regardless of this write; a failed write only
        // skips eviction.
        val written = runCatching {
            // Bytes go to a dot-prefixed temporary file first, so a partly written copy never sits
            // under the final name.
            val temporary = File(folder, ".${file.name}.tmp")
            context.resources.openRawResource(resource).use { input -> temporary.outputStream().use(input::copyTo) }
            // If the rename fails, the content is copied over the target and the temporary file
            // removed.
            if (!temporary.renameTo(file)) { temporary.copyTo(file, overwrite = true); temporary.delete() }
            // The recorded length is what the disk path later compares against the file.
            dao.putDiskRecord(MediaDiskRecordEntity(key, asset.assetId, file.absolutePath, file.length(), System.currentTimeMillis()))
        }.isSuccess
        // The key just written is exempt, so a new file is not evicted as soon as it is stored.
        if (written) runCatching { evictIfNeeded(key) }
        _metrics.update {
            it.copy(diskBytes = dao.diskBytes() ?: 0, lastStatus = "BUNDLED", lastLoadMillis = elapsed(start))
        }
        MediaRender(bitmap, asset, resolved.second, variant, MediaResolveStatus.READY_BUNDLED, elapsed(start))
    }

    /** Uses the selection's last known good asset only if it is healthy and belongs to the same game. */
    private suspend fun lastGoodOrFallback(
        start: Long,
        attemptedCurrent: MediaAssetEntity,
        selection: MediaSelectionEntity?,
        request: ArtworkResolutionRequest,
    ): MediaRender {
        // Only a healthy asset from the same game that differs from the one that just failed
        // qualifies.
        val previous = selection?.lastKnownGoodAssetId?.let { selections.findAsset(it) }
        if (previous == null || previous.assetId == attemptedCurrent.assetId || previous.healthState != "HEALTHY" || previous.gameId != request.gameId) {
            return fallback(start, attemptedCurrent, selection)
        }
        val variant = selectVariant(selections.variants(previous.assetId), request.variant)
        if (variant != null) {
            val resource = resourceId(variant.resourceName)
            if (resource != 0) {
                runCatching { BitmapFactory.decodeResource(context.resources, resource) }.getOrNull()?.let { bitmap ->
                    memory.put(cacheKey(variant), bitmap)
                    _metrics.update { it.copy(lastKnownGoodUses = it.lastKnownGoodUses + 1, lastStatus = "LAST_KNOWN_GOOD") }
                    return MediaRender(bitmap, previous, selection, variant, MediaResolveStatus.LAST_KNOWN_GOOD, elapsed(start))
                }
            }
        }
        return fallback(start, attemptedCurrent, selection)
    }

    /**
     * Integer division truncates: 2,999,999 ns gives 2 ms.
     */
    private fun elapsed(start: Long) = (System.nanoTime() - start) / 1_000_000

    private fun fallback(start: Long, asset: MediaAssetEntity? = null, selection: MediaSelectionEntity? = null): MediaRender {
        _metrics.update { it.copy(fallbacks = it.fallbacks + 1, lastStatus = "FALLBACK") }
        return MediaRender(
            BitmapFactory.decodeResource(context.resources, R.drawable.artwork_fallback), asset,
            selection, null, MediaResolveStatus.FALLBACK, elapsed(start)
        )
    }

    private suspend fun evictIfNeeded(exempt: String = "") {
        // Returns at once while the recorded total is within budget.
        var total = dao.diskBytes() ?: 0L
        if (total <= diskBudgetBytes) return
        val protected = synchronized(protectedKeys) { protectedKeys.toSet() + exempt }
        dao.diskRecordsOldestFirst().forEach { record ->
            if (total <= diskBudgetBytes) return@forEach
            if (record.cacheKey !in protected) {
                val file = fileFor(record.cacheKey)
                // The file is deleted only when the recorded path matches the hashed path, but the
                // record is removed either way.
                if (file.absolutePath == record.filepath) file.delete()
                dao.removeDiskRecord(record.cacheKey)
                // Subtracts the recorded size, not a fresh file length.
                total -= record.bytes
            }
        }
        // Recomputed from the dao instead of the local running total.
        _metrics.update { it.copy(diskBytes = dao.diskBytes() ?: 0) }
    }

    /** Approves a candidate only if it is eligible and its largest variant is a decodable bundled image. */
    suspend fun proposeApprovedAsset(gameId: String, versionId: String, slot: ArtworkSlot, candidateId: String): Boolean = withContext(Dispatchers.IO) {
        val candidate = selections.findAsset(candidateId) ?: return@withContext false
        if (!ArtworkCandidateValidator().isEligible(candidate, gameId, versionId, slot)) return@withContext false
        // The largest variant by area is the one checked.
        val variant = selections.variants(candidateId).maxByOrNull { it.width * it.height } ?: return@withContext false
        val resource = resourceId(variant.resourceName)
        if (resource == 0) return@withContext false
        val bytes = runCatching { context.resources.openRawResource(resource).use { it.readBytes() } }.getOrNull() ?: return@withContext false
        // Requires more than 4096 bytes that BitmapFactory can decode.
        if (bytes.size <= 4096 || BitmapFactory.decodeByteArray(bytes, 0, bytes.size) == null) return@withContext false
        // Returns approve's result, recorded as a non-manual approval.
        selections.approve(gameId, versionId, slot, candidateId, false)
    }

    /** Checking locks the shown cover asset as the manual selection; unchecking only clears the lock. */
    suspend fun lockManualPrimary(gameId: String, assetId: String, locked: Boolean) {
        withContext(Dispatchers.IO) {
            // Both branches use the primary cover slot with no version.
            if (locked) selections.approve(gameId, null, ArtworkSlot.PRIMARY_COVER, assetId, manual = true)
            else selections.unlock(selectionKey(gameId, null, ArtworkSlot.PRIMARY_COVER))
        }
    }

    /** Loads the current and neighboring games' cover thumbnails in the background, counting each as a prefetch. */
    fun prefetchWindow(currentGame: String, neighborGames: List<String>) {
        // Cancels any earlier window first so only one prefetch runs.
        prefetchJob?.cancel()
        prefetchJob = scope.launch {
            (listOf(currentGame) + neighborGames.take(4)).forEach { gameId ->
                load(ArtworkResolutionRequest(gameId, null, ArtworkSlot.PRIMARY_COVER, MediaVariantKind.THUMBNAIL))
                // Incremented after each load returns, fallback results included, for at most five
                // games.
                _metrics.update { it.copy(prefetches = it.prefetches + 1) }
            }
        }
    }

    /**
     * Cancels the scope and any running prefetch; launches after this do not run.
     */
    fun close() = scope.cancel()
}
