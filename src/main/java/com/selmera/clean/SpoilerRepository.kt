/*
 * Exposes stored reveal rows as a flow of domain views and writes a per-id reveal flag through the
 * DAO.
 */
package com.selmera.clean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SpoilerRepository(private val dao: MonarchDao) {
    val reveals: Flow<List<RevealView>> = dao.reveals().map { values ->
        values.map { it.toDomainView() }
    }

    suspend fun reveal(id: String, value: Boolean) {
        dao.setReveal(id, value)
    }
}
