/*
 * Lists recovery routes as constants, from ACTIVE through UNRESOLVED.
 */
package com.selmera.clean

enum class RecoveryRoute { ACTIVE, STILL_OBTAINABLE, CLEANUP, CHAPTER_SELECT, NG_PLUS, NEXT_PLAYTHROUGH, NO_LONGER_OBTAINABLE, UNRESOLVED }
