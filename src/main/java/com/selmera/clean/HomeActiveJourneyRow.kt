/*
 * Row whose singleton field defaults to "home", recording a journeyId and its selectedAt value.
 */
package com.selmera.clean

data class HomeActiveJourneyRow(
    val singleton: String = "home",
    val journeyId: String,
    val selectedAt: Long
)
