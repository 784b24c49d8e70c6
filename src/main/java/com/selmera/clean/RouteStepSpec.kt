/*
 * Describes one step of a route as an immutable value: its identity, its chapter and area, the ids
 * it depends on, requires and grants, and how it is detected and rated for risk.
 */
package com.selmera.clean

/**
 * Only id, phase, the two titles, chapter, area and kind must be given; the rest default, for
 * example to empty sets, chapter zero, run one and manual confirmation. Equality compares every
 * field, including the contents of the sets.
 */
data class RouteStepSpec(
    val id: String,
    val phase: String,
    val safeTitle: String,
    val internalTitle: String,
    val chapter: Int,
    val area: String,
    val kind: TaskKind,
    val dependencies: Set<String> = emptySet(),
    val requires: Set<String> = emptySet(),
    val grants: Set<String> = emptySet(),
    val earliestChapter: Int = 0,
    val recommendedChapter: Int = 0,
    val trophyId: String? = null,
    val detection: TaskDetection = TaskDetection.MANUAL_CONFIRMATION,
    val risk: TaskRisk = TaskRisk.NONE,
    val riskRule: String? = null,
    val whyNow: String = "",
    val evidenceClaims: Set<String> = emptySet(),
    val spoiler: RouteSpoiler = RouteSpoiler(),
    val runNumber: Int = 1,
    val runType: RunType = RunType.FIRST,
    val passiveTarget: Int = 0,
    val passiveExpectedByStory: Int = 0,
    val collectibleGroup: String? = null,
    val cleanupFallback: RecoveryRoute = RecoveryRoute.UNRESOLVED,
    val onlineRisk: OnlineUrgency = OnlineUrgency.UNKNOWN,
    val stackGroup: String? = null,
    val choiceGroup: String? = null
)
