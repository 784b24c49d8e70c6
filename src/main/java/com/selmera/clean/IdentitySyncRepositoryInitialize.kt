package com.selmera.clean

import kotlinx.coroutines.flow.first

suspend fun IdentitySyncRepository.initialize() {
    database.dao().games().first().forEach { series ->
        if (dao.canonical(series.game.id) == null) {
            // Seeds a canonical entry only for games lacking one, so existing entries stay
            // untouched.
            dao.upsertCanonical(CanonicalRegistryEntity(series.game.id, canonicalTitle(series.game.name), series.game.name))
        }
    }
}
