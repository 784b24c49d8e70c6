/*
 * Fixed set of four visibility states a reveal can take.
 */
package com.selmera.clean

enum class RevealVisibility { VISIBLE, BLURRED, HIDDEN, SAFE_TO_REVEAL }
