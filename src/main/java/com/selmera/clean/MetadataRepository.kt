/*
 * Exposes engine metadata rows as a Flow and saves an engine record only when its status is READY.
 */
package com.selmera.clean

class MetadataRepository(private val dao: MonarchDao) {
    val records = dao.metadata()
    suspend fun trusted(engine: String, status: EngineStatus) {
        if (status == EngineStatus.READY) dao.saveMeta(EngineRecordEntity(engine, status.name, System.currentTimeMillis()))
    }
}
