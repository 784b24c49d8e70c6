/*
 * Pairs a year's platinum target with current progress and update time.
 */
package com.selmera.clean

data class HomePlatinumGoalRow(val year: Int, val target: Int, val current: Int, val updatedAt: Long)
