/*
 * Pairs an OnlineUrgency level with a free-text explanation in one immutable value.
 */
package com.selmera.clean

data class OnlineRuleDecision(
    val urgency: OnlineUrgency,
    val explanation: String
)
