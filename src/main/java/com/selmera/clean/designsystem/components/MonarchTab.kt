/*
 * Holds a tab's display label together with its route string.
 */
package com.selmera.clean.designsystem.components

data class MonarchTab(val label: String, val route: String)
