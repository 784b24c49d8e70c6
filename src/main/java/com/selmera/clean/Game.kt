/*
 * Identifies a game by id, name and canonicalId, and data-class equality compares all three.
 */
package com.selmera.clean

data class Game(val id: String, val name: String, val canonicalId: String)
