/*
 * Holds the result of resolving one media item: the bitmap, the records used, the status and the
 * elapsed time.
 */
package com.selmera.clean

import android.graphics.Bitmap

data class MediaRender(
    val bitmap: Bitmap?,
    val asset: MediaAssetEntity?,
    val selection: MediaSelectionEntity?,
    val variant: MediaVariantEntity?,
    val status: MediaResolveStatus,
    val elapsedMillis: Long
)
