/*
 * Yes/no answer on whether items may combine, with its reason.
 */
package com.selmera.clean

data class StackingDecision(
    val mayCombine: Boolean,
    val reason: String,
)
