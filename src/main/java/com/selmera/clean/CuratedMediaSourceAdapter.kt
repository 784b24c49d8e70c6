package com.selmera.clean

/** A source of approved media that CuratedSelectionStore seeds into Room. */
interface CuratedMediaSourceAdapter {
    val adapterId: String
    /**
     * Assets this source approves; their variants and initial selections come from the two calls
     * below.
     */
    fun approvedAssets(): List<MediaAssetEntity>
    fun approvedVariants(): List<MediaVariantEntity>
    fun initialSelections(): List<MediaSelectionEntity>
}
