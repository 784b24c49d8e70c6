/*
 * Six fixed run kinds, declared from FIRST through ALTERNATE_CHOICE, so ordinals run 0 to 5.
 */
package com.selmera.clean

enum class RunType { FIRST, NG_PLUS, DIFFICULTY, ENDING, CLEANUP, ALTERNATE_CHOICE }
