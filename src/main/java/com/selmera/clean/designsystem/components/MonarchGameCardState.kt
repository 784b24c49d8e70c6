/*
 * Lists the visual states a game card can take.
 */
package com.selmera.clean.designsystem.components

enum class MonarchGameCardState { DEFAULT, FOCUSED, PRESSED, ACTIVE_JOURNEY, COMPLETED, PLATINUM, PERFECT, OFFLINE_CACHED, LOADING, ERROR_FALLBACK }
