/*
 * Where an artwork came from, with UNKNOWN for unclassified sources.
 */
package com.selmera.clean

enum class ArtworkSourceType { STEAM_PLATFORM_CURATED, OWNER_APPROVED_PROMO, MANUAL, UNKNOWN }
