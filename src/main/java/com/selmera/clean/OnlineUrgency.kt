/*
 * Lists four urgency levels, with ordinals STABLE 0, DO_EARLY 1, URGENT 2 and UNKNOWN 3 in
 * declaration order.
 */
package com.selmera.clean

enum class OnlineUrgency {
    STABLE,
    DO_EARLY,
    URGENT,
    UNKNOWN
}
