/*
 * Immutable record pairing a game's id and name with a canonical id, compared by value.
 */
package com.selmera.clean

data class GameEntity(
    val id: String,
    val name: String,
    val canonicalId: String
)
