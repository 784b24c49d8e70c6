package com.selmera.clean

/**
 * A user-requested reveal of one protected content unit, valid for the given scope.
 */
data class RevealOverride(
    val contentId: String,
    val scope: RevealScope,                // ONE_TIME / SESSION / PERSISTENT
    val revealedAt: Long,
    val expiresAt: Long? = null,           // timestamp if scope expires
    val reason: String = "User explicitly requested reveal"
)
