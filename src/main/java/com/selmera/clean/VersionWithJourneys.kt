/*
 * Pairs one version with its journey records as a single grouped result.
 */
package com.selmera.clean

data class VersionWithJourneys(
    val version: VersionEntity,
    val journeys: List<JourneyEntity>,
)
