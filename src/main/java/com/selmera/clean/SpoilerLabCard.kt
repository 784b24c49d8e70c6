package com.selmera.clean

/** UI card: the content's metadata together with its spoiler decision. */
data class SpoilerLabCard(val metadata: SpoilerMetadata, val decision: SpoilerDecision)
