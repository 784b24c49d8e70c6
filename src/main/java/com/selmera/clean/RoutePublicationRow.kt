/*
 * Flat, string-typed form of a route publication: status is plain text and the route is JSON, with
 * a package key and current and last-known-good flags added, and no field has a default.
 */
package com.selmera.clean

data class RoutePublicationRow(
    val publicationId: String,
    val journeyId: String,
    val gameId: String,
    val versionId: String,
    val packageKey: String,
    val researchVersion: Int,
    val roadmapVersion: Int,
    val status: String,
    val routeJson: String,
    val publishedAt: Long,
    val current: Boolean,
    val lastKnownGood: Boolean,
)
