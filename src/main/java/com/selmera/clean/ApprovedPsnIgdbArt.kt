/*
 * Pairs a portrait and a landscape artwork string as one value.
 */
package com.selmera.clean

data class ApprovedPsnIgdbArt(val portrait: String, val landscape: String)
