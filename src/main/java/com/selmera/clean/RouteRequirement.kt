/*
 * One condition on a route; unless given, kind is "STATE", minimum is 1 and evidenceClaim is null.
 */
package com.selmera.clean

data class RouteRequirement(
    val id: String,
    val kind: String = "STATE",
    val minimum: Int = 1,
    val evidenceClaim: String? = null
)
