/*
 * Defines four research confidence levels, whose declaration order sets their ordinal and
 * comparison order.
 */
package com.selmera.clean

enum class FreshResearchConfidence {
    EARLY_LIMITED,
    DEVELOPING,
    HIGH_CONFIDENCE,
    MATURE_VERIFIED
}
