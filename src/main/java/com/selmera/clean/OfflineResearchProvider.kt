/*
 * Implements VerifiedResearchProvider by returning null for every game, version and afterVersion
 * requested.
 */
package com.selmera.clean

class OfflineResearchProvider : VerifiedResearchProvider {
    override suspend fun retrieve(gameId: String, versionId: String, afterVersion: Int): ResearchPackage? = null
}
