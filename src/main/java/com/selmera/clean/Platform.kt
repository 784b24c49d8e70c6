/*
 * Enumerates the three platforms PS4, PS5 and STEAM, with ordinals 0 to 2 in that order.
 */
package com.selmera.clean

enum class Platform {
    PS4, PS5, STEAM
}
