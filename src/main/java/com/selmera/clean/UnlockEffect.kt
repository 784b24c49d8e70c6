/*
 * Pairs an effect id with a kind string, which defaults to "STATE" when omitted.
 */
package com.selmera.clean

data class UnlockEffect(val id: String, val kind: String = "STATE")
