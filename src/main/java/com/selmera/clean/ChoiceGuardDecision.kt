/*
 * Pairs an allowed flag with a text value and a set of source reference strings.
 */
package com.selmera.clean

data class ChoiceGuardDecision(val allowed: Boolean, val safeText: String, val sourceRefs: Set<String>)
