/*
 * Cycle direction enum with a single value, UP.
 */
package com.selmera.clean

enum class HeroCycleDirection { UP }
