/*
 * Library games, with a cached flag and optional error text.
 */
package com.selmera.clean

data class CloudLibrary(val games:List<CloudGame>, val cached:Boolean, val error:String?)
