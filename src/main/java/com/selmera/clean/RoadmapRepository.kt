/*
 * Streams "demo" steps and roadmap from the DAO and computes progress.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoadmapRepository(private val dao: MonarchDao) {
    val steps: Flow<List<RoadmapStepView>> = dao.steps("demo").map { it.map(StepEntity::toDomainView) }
    val roadmap: Flow<RoadmapEntity?> = dao.roadmap("demo")
    suspend fun complete(id: String, done: Boolean) = dao.setStepDone(id, done)
    fun progress(items: List<RoadmapStepView>): RoadmapProgress {
        // A step counts as done when either flag is set; [done, open, open] gives the second
        // step's id and 1 of 3.
        val firstOpen = items.firstOrNull { !it.platformCompleted && !it.manualConfirmed }
        return RoadmapProgress("demo", firstOpen?.id, items.count { it.platformCompleted || it.manualConfirmed }, items.size)
    }
}
