/*
 * Outcome of a difficulty rule: a verified flag, two optional flags and an explanation.
 */
package com.selmera.clean

data class DifficultyRuleDecision(
    val stackVerified: Boolean,
    val mayChangeMidRun: Boolean?,
    val ngPlusCompatible: Boolean?,
    val explanation: String,
)
