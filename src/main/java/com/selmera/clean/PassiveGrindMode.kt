/*
 * Lists three grind modes, with ordinals PASSIVE 0, ACTIVE 1 and FINAL_GRIND 2 in declaration
 * order.
 */
package com.selmera.clean

enum class PassiveGrindMode {
    PASSIVE,
    ACTIVE,
    FINAL_GRIND
}
