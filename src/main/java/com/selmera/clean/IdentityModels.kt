/*
 * Pure helpers that build identity keys, normalize titles for comparison, and derive deterministic
 * ids from key strings.
 */
package com.selmera.clean

import java.security.MessageDigest
import java.util.Locale

fun identityKey(platform: Platform, accountId: String, platformGameId: String): String = "${platform.name}:$accountId:$platformGameId"

/**
 * Example: "Halo™: Reach!" lowercases, turns ™ and colon into spaces, collapses punctuation runs,
 * and trims to "halo reach".
 */
fun canonicalTitle(title: String): String = title.lowercase(Locale.ROOT)
    .replace(Regex("[®™©:]"), " ")
    .replace(Regex("[^\\p{L}\\p{N}]+"), " ")
    .replace(Regex("\\s+"), " ")
    .trim()

fun stableId(prefix: String, key: String): String {
    // The key is hashed as UTF-8 and only the first 12 digest bytes are kept, giving 24 hex
    // characters after the prefix.
    val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).take(12).joinToString("") { "%02x".format(it) }
    return "$prefix:$digest"
}
