/*
 * Defines three confidence levels; their declaration order sets the ordinals, from VERIFIED at 0.
 */
package com.selmera.clean

enum class VerificationConfidence { VERIFIED, LIKELY, UNVERIFIED }
