/*
 * Records a game's last open time; openedGames lists these newest first.
 */
package com.selmera.clean

data class HomeGameOpenRow(
    val gameId: String,
    val lastOpenedAt: Long,
)
