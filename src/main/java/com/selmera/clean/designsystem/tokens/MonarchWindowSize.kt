/*
 * Three window size classes; declaration order fixes their ordinals, COMPACT first.
 */
package com.selmera.clean.designsystem.tokens

enum class MonarchWindowSize {
    COMPACT,
    MEDIUM,
    EXPANDED,
}
