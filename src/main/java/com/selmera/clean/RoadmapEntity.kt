/*
 * Holds a roadmap's id, its owning journey's id and its title.
 */
package com.selmera.clean

data class RoadmapEntity(
    val id: String,
    val journeyId: String,
    val title: String,
)
