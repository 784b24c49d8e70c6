/*
 * Inputs for one artwork lookup; version is optional and variant defaults to card.
 */
package com.selmera.clean

data class ArtworkResolutionRequest(
    val gameId: String,
    val versionId: String? = null,
    val slot: ArtworkSlot,
    val variant: MediaVariantKind = MediaVariantKind.CARD,
)
