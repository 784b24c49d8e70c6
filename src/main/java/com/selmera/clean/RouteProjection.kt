/*
 * Carries a route's id, title, reveal visibility, an optional warning and spoiler sensitivity as
 * one immutable value.
 */
package com.selmera.clean

data class RouteProjection(
    val id: String,
    val title: String,
    val visibility: RevealVisibility,
    val safeWarning: String?,
    val spoiler: SpoilerSensitivity
)
