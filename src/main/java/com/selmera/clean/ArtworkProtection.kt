/*
 * Display states for artwork: visible, blurred, hidden placeholder or revealable.
 */
package com.selmera.clean

enum class ArtworkProtection { VISIBLE, BLURRED, HIDDEN_PLACEHOLDER, SAFE_TO_REVEAL }
