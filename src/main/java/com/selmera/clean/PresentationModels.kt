/*
 * Maps step and reveal entities to view models by passing their fields positionally, so each
 * constructor's parameter order must match this argument order.
 */
package com.selmera.clean

fun StepEntity.toDomainView() = RoadmapStepView(
    id, ordering, title, safety, manualConfirmed, platformCompleted, prerequisites,
    trophyId, missableVerified, cleanup, chapterSelect, ngPlus, nextPlaythrough,
    verification, whyNow,
)

fun RevealEntity.toDomainView() = RevealView(
    id, title, visibility, overrideVisible, level, storyRef, hiddenTrophy,
)
