/*
 * Three levels of how surely a record is matched to a game.
 */
package com.selmera.clean

enum class IdentityConfidence { MATCHED, PROBABLE, UNRESOLVED }
