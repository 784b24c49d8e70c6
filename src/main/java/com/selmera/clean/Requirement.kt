/*
 * Holds one requirement with its verification confidence and whether it is satisfied.
 */
package com.selmera.clean

data class Requirement(
    val id: String,
    val description: String,
    val verified: VerificationConfidence,
    val satisfied: Boolean,
)
