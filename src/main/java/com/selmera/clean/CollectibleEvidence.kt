/*
 * Locates one collectible; evidence defaults to unverified, with no media and an empty audit.
 */
package com.selmera.clean

data class CollectibleEvidence(val itemId:String,val groupId:String,val area:String,val locationCue:String,val requiredState:Set<String> = emptySet(),val state:CollectEvidence = CollectEvidence.UNVERIFIED,val mediaRef:String? = null,val audit:String = "")
