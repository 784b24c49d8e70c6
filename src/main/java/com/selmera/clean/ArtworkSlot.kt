/*
 * Artwork positions; observe parses stored slot text with valueOf, so stored names must match
 * exactly.
 */
package com.selmera.clean

enum class ArtworkSlot {
    PRIMARY_COVER,
    SHOWCASE_FLIP,
    AMBIENT_BACKGROUND,
    TROPHY_BACKGROUND,
}
