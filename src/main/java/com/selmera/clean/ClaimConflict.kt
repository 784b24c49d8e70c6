/*
 * Three conflict states for a claim: none, conflicted or unresolved.
 */
package com.selmera.clean

enum class ClaimConflict{NONE,CONFLICTED,UNRESOLVED}
