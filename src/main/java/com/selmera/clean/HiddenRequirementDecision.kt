/*
 * Holds two separate lists of HiddenCondition values, named trusted and unresolved.
 */
package com.selmera.clean

data class HiddenRequirementDecision(val trusted: List<HiddenCondition>, val unresolved: List<HiddenCondition>)
