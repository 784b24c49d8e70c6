/*
 * Value holding one reveal item; visibility is a plain String and storyRef may be null.
 */
package com.selmera.clean

data class RevealView(
    val id: String,
    val title: String,
    val visibility: String,
    val overrideVisible: Boolean,
    val level: String,
    val storyRef: String?,
    val hiddenTrophy: Boolean
)
