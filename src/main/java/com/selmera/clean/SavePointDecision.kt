package com.selmera.clean

/** Рекомендация: стоит ли делать save point, когда и почему. */
data class SavePointDecision(val recommended: Boolean, val whenToSave: String, val why: String)
