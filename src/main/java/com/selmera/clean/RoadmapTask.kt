/*
 * One roadmap task with its optional platform trophy link, completion flags and requirements.
 */
package com.selmera.clean

data class RoadmapTask(val id:String,val title:String,val platformTrophyId:String?,val manualConfirmed:Boolean,val platformCompleted:Boolean,val requirements:List<Requirement>)
