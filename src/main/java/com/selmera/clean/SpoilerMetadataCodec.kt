/*
 * Turns SpoilerMetadata into a JSON string tagged with schema 1 and reads it back. encode writes
 * every field, storing enums by name and evidence references in sorted order. decode rejects any
 * other schema and requires contentId. Every other key is read leniently through small helpers, so
 * missing, null, blank or unknown values fall back to fixed defaults instead of failing.
 */
package com.selmera.clean

import org.json.JSONArray
import org.json.JSONObject

object SpoilerMetadataCodec {
    fun encode(metadata: SpoilerMetadata): String = JSONObject().apply {
        // The version number must match the check in decode; changing it on one side only makes
        // every stored record unreadable.
        put("schema", 1)
        // Nullable properties such as storyMilestoneId or minSafeChapter are passed to org.json
        // put, which drops the key for a null value; decode's isNull checks then read the absent
        // key back as null.
        put("contentId", metadata.contentId)
        // Enums are stored by constant name, so renaming a constant makes older records decode to
        // that enum's default.
        put("contentType", metadata.contentType.name)
        put("sensitivity", metadata.sensitivity.name)
        put("platformHidden", metadata.platformHidden)
        put("storyMilestoneId", metadata.storyMilestoneId)
        put("revealsBoss", metadata.revealsBoss)
        put("revealsCharacter", metadata.revealsCharacter)
        put("revealsLocation", metadata.revealsLocation)
        put("revealsEnding", metadata.revealsEnding)
        put("revealsStoryEvent", metadata.revealsStoryEvent)
        put("revealsTransformation", metadata.revealsTransformation)
        put("safeAfterStepId", metadata.safeAfterStepId)
        put("safeAfterSignal", metadata.safeAfterSignal)
        put("safeAfterTrophyId", metadata.safeAfterTrophyId)
        put("minSafeChapter", metadata.minSafeChapter)
        put("requiredRun", metadata.requiredRun)
        put("autoRevealAllowed", metadata.autoRevealAllowed)
        put("manualRevealAllowed", metadata.manualRevealAllowed)
        put("confidence", metadata.confidence.name)
        // Sorting makes the same reference set always encode to the same array order, e.g.
        // {"b","a"} becomes ["a","b"].
        put("evidenceReferences", JSONArray(metadata.evidenceReferences.sorted()))
        put("safeSummaryText", metadata.safeSummaryText)
        put("detailedText", metadata.detailedText)
        put("artworkRef", metadata.artworkRef)
        put("alternateRoute", metadata.alternateRoute)
        put("safeTitle", metadata.safeTitle)
        put("safeDescription", metadata.safeDescription)
        put("actualTitle", metadata.actualTitle)
        put("actualDescription", metadata.actualDescription)
        put("spoilerTitle", metadata.spoilerTitle)
        put("spoilerDescription", metadata.spoilerDescription)
        put("spoilerArtwork", metadata.spoilerArtwork)
        put("spoilerMetadata", metadata.spoilerMetadata)
        put("spoilerProgress", metadata.spoilerProgress)
    }.toString()

    /**
     * Throws IllegalArgumentException on a schema mismatch, and a JSONException when src is not a
     * JSON object or contentId is absent.
     */
    fun decode(src: String): SpoilerMetadata {
        val json = JSONObject(src)
        // optInt gives 0 for a missing schema key, so a record without one is rejected too.
        require(json.optInt("schema") == 1) { "Unknown spoiler metadata schema" }
        // Null when the key is absent or not an array, which yields an empty evidence set; toSet
        // also drops repeated references.
        val references = json.optJSONArray("evidenceReferences")
        // Missing booleans read as false, except autoRevealAllowed and manualRevealAllowed, which
        // default to true. An unknown sensitivity becomes MAJOR_STORY and an unknown confidence
        // becomes UNKNOWN. minSafeChapter and requiredRun are null when absent or JSON null, and
        // otherwise come from optInt.
        return SpoilerMetadata(
            contentId = json.getString("contentId"),
            contentType = readEnum(json, "contentType", SpoilerContentType.entries, SpoilerContentType.DESCRIPTION),
            sensitivity = readEnum(json, "sensitivity", SpoilerSensitivity.entries, SpoilerSensitivity.MAJOR_STORY),
            platformHidden = json.optBoolean("platformHidden"),
            storyMilestoneId = readOptional(json, "storyMilestoneId"),
            revealsBoss = json.optBoolean("revealsBoss"),
            revealsCharacter = json.optBoolean("revealsCharacter"),
            revealsLocation = json.optBoolean("revealsLocation"),
            revealsEnding = json.optBoolean("revealsEnding"),
            revealsStoryEvent = json.optBoolean("revealsStoryEvent"),
            revealsTransformation = json.optBoolean("revealsTransformation"),
            safeAfterStepId = readOptional(json, "safeAfterStepId"),
            safeAfterSignal = readOptional(json, "safeAfterSignal"),
            safeAfterTrophyId = readOptional(json, "safeAfterTrophyId"),
            minSafeChapter = if (json.isNull("minSafeChapter")) null else json.optInt("minSafeChapter"),
            requiredRun = if (json.isNull("requiredRun")) null else json.optInt("requiredRun"),
            autoRevealAllowed = json.optBoolean("autoRevealAllowed", true),
            manualRevealAllowed = json.optBoolean("manualRevealAllowed", true),
            confidence = readEnum(json, "confidence", SpoilerTrust.entries, SpoilerTrust.UNKNOWN),
            evidenceReferences = references?.let { value -> (0 until value.length()).map(value::getString).toSet() } ?: emptySet(),
            safeSummaryText = readString(json, "safeSummaryText"),
            detailedText = readString(json, "detailedText"),
            artworkRef = readOptional(json, "artworkRef"),
            alternateRoute = json.optBoolean("alternateRoute"),
            safeTitle = readString(json, "safeTitle"),
            safeDescription = readString(json, "safeDescription"),
            actualTitle = readString(json, "actualTitle"),
            actualDescription = readString(json, "actualDescription"),
            spoilerTitle = json.optBoolean("spoilerTitle"),
            spoilerDescription = json.optBoolean("spoilerDescription"),
            spoilerArtwork = json.optBoolean("spoilerArtwork"),
            spoilerMetadata = json.optBoolean("spoilerMetadata"),
            spoilerProgress = json.optBoolean("spoilerProgress"),
        )
    }

    /**
     * Returns an empty string for an absent key, so required text fields never throw.
     */
    private fun readString(json: JSONObject, key: String): String =
        json.optString(key, "")

    /**
     * isNull covers both a missing key and an explicit JSON null. Blank text also maps to null,
     * e.g. "  " gives null, so a blank reference is never kept.
     */
    private fun readOptional(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else readString(json, key).takeIf(String::isNotBlank)

    /**
     * Matches the stored text against constant names exactly and case-sensitively; a lowercase or
     * misspelled name returns default.
     */
    private inline fun <reified E : Enum<E>> readEnum(
        json: JSONObject,
        key: String,
        values: List<E>,
        default: E,
    ): E {
        // A missing key gives "", which equals no constant name, so the default is returned.
        val name = readString(json, key)
        return values.find { it.name == name } ?: default
    }
}
