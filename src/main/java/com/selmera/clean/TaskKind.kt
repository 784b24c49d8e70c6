/*
 * Fifteen task categories; adding or reordering values changes their ordinal positions.
 */
package com.selmera.clean

enum class TaskKind { STORY, TROPHY, COLLECTIBLE, UPGRADE, WEAPON, ABILITY, ITEM, OPTIONAL, NPC, DIFFICULTY, ONLINE, SAVE, CHOICE, GRIND, CLEANUP }
