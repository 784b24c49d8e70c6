/*
 * Trust levels for spoiler classification, from verified down to conflicted.
 */
package com.selmera.clean

enum class SpoilerTrust { VERIFIED, HIGH, MEDIUM, LOW, UNKNOWN, CONFLICTED }
