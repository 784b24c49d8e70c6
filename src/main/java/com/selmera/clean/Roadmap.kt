/*
 * Groups a journey's ordered list of steps under one titled roadmap id.
 */
package com.selmera.clean

data class Roadmap(
    val id: String,
    val journeyId: String,
    val title: String,
    val steps: List<RoadmapStep>,
)
