package com.selmera.clean

/** UI-карточка: метаданные контента вместе с решением по спойлеру. */
data class SpoilerLabCard(val metadata: SpoilerMetadata, val decision: SpoilerDecision)
