/*
 * Splits collectible evidence into accessible and deferred lists.
 */
package com.selmera.clean

data class CollectibleRouteDecision(val accessible:List<CollectibleEvidence>,val deferred:List<CollectibleEvidence>)
