package com.selmera.clean

/**
 * Scopes run from narrowest to widest; only an expiresAt value limits a reveal in time.
 */
enum class RevealScope {
    ONE_TIME,      // visible once
    SESSION,       // visible for current session
    PERSISTENT     // permanently revealed
}
