/*
 * Lists the kinds of content item, such as trophies, bosses and endings.
 */
package com.selmera.clean

enum class SpoilerContentType { TROPHY, ACHIEVEMENT, ROADMAP_STEP, ROADMAP_TASK, BOSS, LOCATION, CHARACTER, ENDING, CHOICE, COLLECTIBLE, IMAGE, ARTWORK, DESCRIPTION }
