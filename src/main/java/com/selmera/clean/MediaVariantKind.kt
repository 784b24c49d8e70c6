/*
 * Names six variant kinds, from thumbnail through phone and tablet heroes to full.
 */
package com.selmera.clean

enum class MediaVariantKind {
    THUMBNAIL,
    CARD,
    SHOWCASE_PHONE,
    HERO_PHONE,
    HERO_TABLET,
    FULL,
}
