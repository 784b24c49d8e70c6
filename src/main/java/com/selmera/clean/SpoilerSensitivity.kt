/*
 * Spoiler sensitivity levels, declared from none up to major story.
 */
package com.selmera.clean

enum class SpoilerSensitivity { NONE, LOW, MEDIUM, HIGH, MAJOR_STORY }
