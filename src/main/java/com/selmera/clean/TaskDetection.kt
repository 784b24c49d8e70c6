/*
 * Four values for how a task was detected, from PLATFORM_DETECTED to MIXED.
 */
package com.selmera.clean

enum class TaskDetection { PLATFORM_DETECTED, MANUAL_CONFIRMATION, DERIVED, MIXED }
