/*
 * Five fixed states; their declaration order sets each ordinal and how values compare.
 */
package com.selmera.clean

enum class JourneyFreshness { FRESH, SYNCING, STALE, OFFLINE, ERROR }
