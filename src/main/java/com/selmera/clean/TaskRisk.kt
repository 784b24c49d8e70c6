/*
 * Four risk levels are declared from NONE to CRITICAL, so enum comparison ranks them in that
 * order.
 */
package com.selmera.clean

enum class TaskRisk { NONE, LOW, IMPORTANT, CRITICAL }
