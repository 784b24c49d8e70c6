/*
 * Typed record of one built route, tied to its journey, game, version and roadmap and research
 * versions; publishedAt defaults to 0 and isLastKnownGood to false when omitted.
 */
package com.selmera.clean

data class RoutePublication(
    val id: String,
    val journeyId: String,
    val gameId: String,
    val versionId: String,
    val roadmapVersion: Int,
    val researchVersion: Int,
    val status: RoutePublicationStatus,
    val route: BuiltRoute,
    val publishedAt: Long = 0L,
    val isLastKnownGood: Boolean = false
)
