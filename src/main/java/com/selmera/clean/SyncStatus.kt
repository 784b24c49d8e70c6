/*
 * Six sync states, from NEVER through CONFLICT, form a closed set of values.
 */
package com.selmera.clean

enum class SyncStatus { NEVER, OFFLINE, SYNCING, READY, FAILED, CONFLICT }
