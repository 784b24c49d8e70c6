/*
 * Two sync modes, FULL and INCREMENTAL, are the only values SyncRunResult.mode can hold.
 */
package com.selmera.clean

enum class SyncMode { FULL, INCREMENTAL }
