package com.selmera.clean

/** Recommendation: whether to make a save point, when, and why. */
data class SavePointDecision(val recommended: Boolean, val whenToSave: String, val why: String)
