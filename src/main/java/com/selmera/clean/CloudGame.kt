/*
 * Groups journeys under one name; the cover is the first non-null journey cover.
 */
package com.selmera.clean

data class CloudGame(val name:String,val journeys:List<CloudJourney>){
    val cover: String? get() = journeys.firstNotNullOfOrNull { it.cover }
}
