/*
 * Holds four required, non-null strings: id, condition, claimKey and kind.
 */
package com.selmera.clean

data class HiddenCondition(val id: String, val condition: String, val claimKey: String, val kind: String)
