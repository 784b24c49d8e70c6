/*
 * Flat display record of one roadmap step: optional trophy link, completion and playthrough flags,
 * plus safety, cleanup and verification text.
 */
package com.selmera.clean

data class RoadmapStepView(val id:String,val ordering:Int,val title:String,val safety:String,val manualConfirmed:Boolean,val platformCompleted:Boolean,val prerequisites:String,val trophyId:String?,val missableVerified:Boolean,val cleanup:String,val chapterSelect:Boolean,val ngPlus:Boolean,val nextPlaythrough:Boolean,val verification:String,val whyNow:String)
