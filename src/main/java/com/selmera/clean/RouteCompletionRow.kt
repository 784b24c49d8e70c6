/*
 * Immutable record of a task's completion in a journey, plus detection info.
 */
package com.selmera.clean

data class RouteCompletionRow(
    val key: String,
    val journeyId: String,
    val taskId: String,
    val completed: Boolean,
    val detection: String,
    val signal: String?,
    val updatedAt: Long
)
