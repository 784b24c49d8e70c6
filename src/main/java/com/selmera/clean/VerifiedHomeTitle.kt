/*
 * Carries one verified title along with the journey that qualified it.
 */
package com.selmera.clean

data class VerifiedHomeTitle(
    val canonicalId: String,
    val gameId: String,
    val gameName: String,
    val platform: Platform,
    val sourceJourneyId: String,
)
