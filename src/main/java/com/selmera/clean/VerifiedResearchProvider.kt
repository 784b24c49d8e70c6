/*
 * Suspending lookup of a research package for a game version, or null.
 */
package com.selmera.clean

interface VerifiedResearchProvider {
    suspend fun retrieve(gameId: String, versionId: String, afterVersion: Int): ResearchPackage?
}
