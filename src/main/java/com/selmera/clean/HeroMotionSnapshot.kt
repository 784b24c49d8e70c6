/*
 * Read-only motion state where only currentJourneyId, which may be null, is required; dwellMillis
 * defaults to HomeMotionRules.DWELL_MILLIS.
 */
package com.selmera.clean

data class HeroMotionSnapshot(val currentJourneyId: String?, val face: HeroFace = HeroFace.FRONT, val phase: HeroMotionPhase = HeroMotionPhase.IDLE, val dwellMillis: Long = HomeMotionRules.DWELL_MILLIS)
