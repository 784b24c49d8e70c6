/*
 * Holds a version's id, gameId, platform and productId; artOverride may be omitted, defaulting to
 * null.
 */
package com.selmera.clean

data class GameVersion(val id: String, val gameId: String, val platform: Platform, val productId: String, val artOverride: String? = null)
