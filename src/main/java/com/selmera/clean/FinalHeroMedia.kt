package com.selmera.clean

/**
 * Private to this file; each media slot defaults to null when not supplied.
 */
private data class FinalHeroMedia(
    val cover: MediaRender? = null,
    val showcase: MediaRender? = null,
    val ambient: MediaRender? = null
)
