/*
 * Records when a journey, by id, was last played.
 */
package com.selmera.clean

data class HomePlayActivityRow(val journeyId: String, val lastPlayedAt: Long)
