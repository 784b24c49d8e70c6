/*
 * Converts research packages to and from a schema-tagged JSON text, and caches built routes as a
 * compact list of step ids with chapter timings. encode writes every package field, nesting
 * evidence, risks, steps (each with a spoiler object) and collectibles. decode reads them back and
 * fills missing or unrecognised values with defaults instead of failing; it fails only on a wrong
 * schema, missing evidence, risks or steps arrays, or malformed JSON. encodeRoute stores only
 * ordering, timings and the verdict, and decodeRoute rebuilds full steps from the package passed
 * in, then re-runs validation, so that package must still define every cached step id.
 */
package com.selmera.clean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RoadmapPackageCodec {
    /**
     * Missing keys read as an empty string rather than throwing, so required-looking text fields
     * never come back absent.
     */
    private fun JSONObject.str(name: String) = optString(name, "")
    /**
     * Missing keys, explicit JSON null and blank or whitespace-only text all map to Kotlin null,
     * so an empty string cannot survive a round trip through these optional fields.
     */
    private fun JSONObject.nullStr(name: String) =
        if (isNull(name)) null else optString(name).takeIf { it.isNotBlank() }
    /**
     * A missing array becomes an empty set, and duplicate entries in the array collapse to one.
     */
    private fun JSONObject.names(name: String) = optJSONArray(name)?.strings()?.toSet() ?: emptySet()
    private fun JSONArray.strings() = List(length()) { getString(it) }
    private fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T) =
        List(length()) { transform(getJSONObject(it)) }
    private fun Collection<String>.arr() = JSONArray().also { array -> forEach(array::put) }
    /**
     * Unlike arr, this builds one nested JSON object per element through the caller's transform.
     */
    private fun <T> Collection<T>.arrJson(transform: (T) -> JSONObject): JSONArray {
        val array = JSONArray()
        forEach { array.put(transform(it)) }
        return array
    }

    /**
     * Matching is exact and case-sensitive against enum constant names, and an unknown, misspelled
     * or missing value falls back to default rather than throwing. For example, "valid" against a
     * constant named VALID yields default.
     */
    private inline fun <reified T : Enum<T>> JSONObject.choice(name: String, default: T): T {
        val value = optString(name)
        return enumValues<T>().firstOrNull { it.name == value } ?: default
    }

    /**
     * Writes schema 1, which decode requires. Where a nullable field is null, org.json's put
     * removes the key instead of storing it, and decode's nullStr and isNull checks read the
     * missing key back as null.
     */
    fun encode(pkg: ResearchPackage): String = JSONObject().apply {
        put("schema", 1)
        put("packageId", pkg.packageId); put("gameId", pkg.gameId); put("versionId", pkg.versionId)
        put("version", pkg.version); put("releaseState", pkg.releaseState.name)
        put("confidence", pkg.confidence.name); put("createdAt", pkg.createdAt); put("updatedAt", pkg.updatedAt)
        put("minimumRuns", pkg.minimumRuns); put("carryOver", pkg.carryOver.arr())
        put("resetOnNewRun", pkg.resetOnNewRun.arr()); put("unresolvedQuestions", pkg.unresolvedQuestions.arr())
        put("evidence", pkg.evidence.arrJson {
            JSONObject().apply {
                put("id", it.id); put("claimKey", it.claimKey); put("claimType", it.claimType)
                put("statement", it.statement); put("sourceType", it.sourceType)
                put("sourceName", it.sourceName); put("sourceReference", it.sourceReference)
                put("confidence", it.confidence.name); put("corroborations", it.corroborations)
                put("conflict", it.conflict.name); put("retrievedAt", it.retrievedAt)
                put("applicability", it.applicability); put("notes", it.notes)
            }
        })
        put("risks", pkg.risks.arrJson {
            JSONObject().apply {
                put("id", it.id); put("claimKey", it.claimKey); put("explanation", it.explanation)
                // Recovery routes are stored by enum name, and decode silently drops any name that
                // no longer matches a RecoveryRoute constant.
                put("missable", it.missable.name); put("recoveries", it.recoveries.map(RecoveryRoute::name).arr())
                put("gate", it.gate); put("safeText", it.safeText)
                // Nullable here, and decode uses isNull to restore null instead of optInt's 0, so
                // "no end" stays distinct from chapter 0.
                put("availabilityEndsAt", it.availabilityEndsAt)
                put("progressionCanRemove", it.progressionCanRemove)
                put("sameRunRecoveryChecked", it.sameRunRecoveryChecked)
                put("allRunRecoveryChecked", it.allRunRecoveryChecked)
            }
        })
        put("steps", pkg.steps.arrJson { step ->
            JSONObject().apply {
                put("id", step.id); put("phase", step.phase); put("safeTitle", step.safeTitle)
                put("internalTitle", step.internalTitle); put("chapter", step.chapter); put("area", step.area)
                put("kind", step.kind.name); put("dependencies", step.dependencies.arr())
                put("requires", step.requires.arr()); put("grants", step.grants.arr())
                put("earliestChapter", step.earliestChapter); put("recommendedChapter", step.recommendedChapter)
                put("trophyId", step.trophyId); put("detection", step.detection.name)
                put("risk", step.risk.name); put("riskRule", step.riskRule); put("whyNow", step.whyNow)
                put("evidenceClaims", step.evidenceClaims.arr()); put("runNumber", step.runNumber)
                put("runType", step.runType.name); put("passiveTarget", step.passiveTarget)
                put("passiveExpectedByStory", step.passiveExpectedByStory)
                put("collectibleGroup", step.collectibleGroup)
                put("cleanupFallback", step.cleanupFallback.name)
                put("onlineRisk", step.onlineRisk.name); put("stackGroup", step.stackGroup)
                // The spoiler flags are nested in their own object, and decode tolerates its
                // absence by building defaults, with allowManualReveal defaulting to true.
                put("choiceGroup", step.choiceGroup); put("spoiler", JSONObject().apply {
                    val spoiler = step.spoiler
                    put("sensitivity", spoiler.sensitivity.name)
                    put("platformHidden", spoiler.platformHidden)
                    put("revealsBoss", spoiler.revealsBoss)
                    put("revealsCharacter", spoiler.revealsCharacter)
                    put("revealsLocation", spoiler.revealsLocation)
                    put("revealsEnding", spoiler.revealsEnding)
                    put("revealsStoryEvent", spoiler.revealsStoryEvent)
                    put("safeAfterStepId", spoiler.safeAfterStepId)
                    put("safeAfterSignal", spoiler.safeAfterSignal)
                    put("allowManualReveal", spoiler.allowManualReveal)
                    put("evidenceClaim", spoiler.evidenceClaim)
                })
            }
        })
        put("collectibles", pkg.collectibles.arrJson {
            JSONObject().apply {
                put("itemId", it.itemId); put("groupId", it.groupId); put("area", it.area)
                put("locationCue", it.locationCue); put("requiredState", it.requiredState.arr())
                put("state", it.state.name); put("mediaRef", it.mediaRef); put("audit", it.audit)
            }
        })
    }.toString()

    /**
     * Evidence, risks and steps use getJSONArray, so a payload missing any of them throws
     * JSONException. Collectibles and unresolvedQuestions are optional and become empty lists.
     */
    fun decode(payload: String): ResearchPackage {
        val json = JSONObject(payload)
        // A missing schema key reads as 0 through optInt, so the payload is rejected with
        // IllegalArgumentException just as a higher schema number would be.
        require(json.optInt("schema") == 1) { "Unsupported research package schema" }
        return ResearchPackage(
            packageId = json.str("packageId"), gameId = json.str("gameId"),
            versionId = json.str("versionId"), version = json.optInt("version"),
            releaseState = json.choice("releaseState", ResearchReleaseState.EARLY_RELEASE),
            confidence = json.choice("confidence", FreshResearchConfidence.EARLY_LIMITED),
            evidence = json.getJSONArray("evidence").mapObjects { item ->
                EvidenceRecord(
                    item.str("id"), item.str("claimKey"), item.str("claimType"), item.str("statement"),
                    item.str("sourceType"), item.str("sourceName"), item.str("sourceReference"),
                    item.choice("confidence", ResearchEvidenceConfidence.UNVERIFIED),
                    item.optInt("corroborations"),
                    item.choice("conflict", ClaimConflict.UNRESOLVED),
                    item.optLong("retrievedAt"), item.str("applicability"),
                    item.str("notes")
                )
            },
            risks = json.getJSONArray("risks").mapObjects { item ->
                RiskRule(
                    item.str("id"), item.nullStr("claimKey"), item.str("explanation"),
                    item.choice("missable", MissableClassification.UNKNOWN),
                    item.names("recoveries").mapNotNull { name ->
                        RecoveryRoute.entries.firstOrNull { it.name == name }
                    }.toSet(),
                    item.optBoolean("gate"), item.str("safeText"),
                    if (item.isNull("availabilityEndsAt")) null else item.optInt("availabilityEndsAt"),
                    item.optBoolean("progressionCanRemove"),
                    item.optBoolean("sameRunRecoveryChecked"),
                    item.optBoolean("allRunRecoveryChecked")
                )
            },
            steps = json.getJSONArray("steps").mapObjects { item ->
                val spoilerObj = item.optJSONObject("spoiler") ?: JSONObject()
                // Arguments are positional, so their order must follow the RouteStepSpec
                // constructor rather than the key order encode writes. For instance, the spoiler
                // sits between evidenceClaims and runNumber here. runNumber defaults to 1, unlike
                // the other chapter and count fields, which default to 0.
                RouteStepSpec(
                    item.str("id"), item.str("phase"), item.str("safeTitle"),
                    item.str("internalTitle"), item.optInt("chapter"), item.str("area"),
                    item.choice("kind", TaskKind.OPTIONAL), item.names("dependencies"),
                    item.names("requires"), item.names("grants"), item.optInt("earliestChapter"),
                    item.optInt("recommendedChapter"), item.nullStr("trophyId"),
                    item.choice("detection", TaskDetection.MANUAL_CONFIRMATION),
                    item.choice("risk", TaskRisk.NONE), item.nullStr("riskRule"),
                    item.str("whyNow"), item.names("evidenceClaims"),
                    RouteSpoiler(
                        spoilerObj.choice("sensitivity", SpoilerSensitivity.NONE),
                        spoilerObj.optBoolean("platformHidden"),
                        spoilerObj.optBoolean("revealsBoss"),
                        spoilerObj.optBoolean("revealsCharacter"),
                        spoilerObj.optBoolean("revealsLocation"),
                        spoilerObj.optBoolean("revealsEnding"),
                        spoilerObj.optBoolean("revealsStoryEvent"),
                        spoilerObj.nullStr("safeAfterStepId"),
                        spoilerObj.nullStr("safeAfterSignal"),
                        spoilerObj.optBoolean("allowManualReveal", true),
                        spoilerObj.nullStr("evidenceClaim")
                    ),
                    item.optInt("runNumber", 1), item.choice("runType", RunType.FIRST),
                    item.optInt("passiveTarget"), item.optInt("passiveExpectedByStory"),
                    item.nullStr("collectibleGroup"),
                    item.choice("cleanupFallback", RecoveryRoute.UNRESOLVED),
                    item.choice("onlineRisk", OnlineUrgency.UNKNOWN),
                    item.nullStr("stackGroup"), item.nullStr("choiceGroup")
                )
            },
            collectibles = json.optJSONArray("collectibles")?.mapObjects { item ->
                CollectibleEvidence(
                    item.str("itemId"), item.str("groupId"), item.str("area"),
                    item.str("locationCue"), item.names("requiredState"),
                    item.choice("state", CollectEvidence.UNVERIFIED),
                    item.nullStr("mediaRef"), item.str("audit")
                )
            } ?: emptyList(),
            unresolvedQuestions = json.optJSONArray("unresolvedQuestions")?.strings()
                ?: emptyList(),
            createdAt = json.optLong("createdAt"), updatedAt = json.optLong("updatedAt"),
            minimumRuns = json.optInt("minimumRuns", 1),
            carryOver = json.names("carryOver"), resetOnNewRun = json.names("resetOnNewRun")
        )
    }

    /**
     * Only the step order, each step's recommendedChapter and the verdict name are stored. If two
     * steps share an id, the later one's chapter overwrites the earlier in timingOverrides. The
     * stored verdict is informational, because decodeRoute computes a fresh one.
     */
    fun encodeRoute(built: BuiltRoute): String = JSONObject().apply {
        put("researchVersion", built.researchVersion)
        put("orderedStepIds", built.steps.map { it.id }.arr())
        put("timingOverrides", JSONObject().apply {
            built.steps.forEach { put(it.id, it.recommendedChapter) }
        })
        put("verdict", built.validation.verdict.name)
    }.toString()

    /**
     * A cached step id absent from pkg throws IllegalStateException through error. Ids that are
     * present but lack an override keep the package's own chapter. For example, orderedStepIds
     * ["a","b"] with overrides {"a":3} yields a at chapter 3 and b unchanged. Package steps not
     * listed in the cache are left out of the rebuilt route.
     */
    fun decodeRoute(payload: String, pkg: ResearchPackage): BuiltRoute {
        val json = JSONObject(payload)
        val ordered = json.getJSONArray("orderedStepIds").strings()
        // associateBy keeps the last step when ids repeat, so duplicate package ids resolve to the
        // final definition.
        val definitions = pkg.steps.associateBy { it.id }
        val overrides = json.optJSONObject("timingOverrides")
        val steps = ordered.map { id ->
            val base = definitions[id] ?: error("Missing immutable route step $id")
            // getInt throws JSONException if an override exists but is not numeric, and a missing
            // timingOverrides object means no overrides apply at all.
            overrides?.takeIf { it.has(id) }
                ?.let { base.copy(recommendedChapter = it.getInt(id)) } ?: base
        }
        // The copy swaps in the cached order and timings so validation judges the route as it was
        // saved, not the package's original step list.
        val input = pkg.copy(steps = steps)
        val route = RouteIntelligenceEngine().validate(input)
        // A route that no longer validates as VALID, for instance because the package changed
        // since caching, is rejected with IllegalArgumentException instead of being returned.
        require(route.validation.verdict == SimulationVerdict.VALID) {
            "Cached route failed validation"
        }
        return route
    }
}
