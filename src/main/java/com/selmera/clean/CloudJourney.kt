/*
 * One journey on a platform; progress and cover may be absent.
 */
package com.selmera.clean

data class CloudJourney(val platform:String,val title:String,val providerId:String,val progress:Int?,val cover: String? = null)
