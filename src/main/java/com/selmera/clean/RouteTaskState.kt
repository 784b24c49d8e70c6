/*
 * Defines four states for a route task: active, deferred, complete, or needing research.
 */
package com.selmera.clean

enum class RouteTaskState { ACTIVE, DEFERRED, COMPLETE, NEEDS_RESEARCH }
