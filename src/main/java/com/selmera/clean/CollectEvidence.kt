/*
 * Four evidence states for a collectible, from confirmed to missing.
 */
package com.selmera.clean

enum class CollectEvidence{CONFIRMED,PROBABLY_COLLECTED,UNVERIFIED,MISSING}
