/*
 * Mirrors the route_collectibles_v2 columns one for one, all non-null, with updatedAt as a Long.
 */
package com.selmera.clean

data class RouteCollectibleRow(val key: String, val journeyId: String, val groupId: String, val itemId: String, val state: String, val audit: String, val updatedAt: Long)
