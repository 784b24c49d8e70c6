/*
 * Builds a fixed test world for one PS5 game: a journey snapshot and a version-1 research package
 * whose steps, evidence, risk rules and collectibles refer to each other by string ids. Steps name
 * claims through evidenceClaims and rules through riskRule, and rules point back to claim keys, so
 * renaming an id on one side but not the other breaks the link. The fresh flag switches the
 * package between mature and early-release confidence without changing its steps or evidence.
 */
package com.selmera.clean

/**
 * Holds no mutable state: snapshot and packageV1 build new objects from constant inputs on every
 * call.
 */
object RoadmapControlledFixture {
    /**
     * gameId is also used as packageId, and versionId and journeyId use it as a prefix; snapshot
     * and packageV1 both read these constants, so a journey and a package built here share game
     * and version ids.
     */
    const val gameId = "fixture:lantern-castle"
    const val versionId = "fixture:lantern-castle:ps5"
    const val journeyId = "fixture:lantern-castle:journey"

    /**
     * Only the completion percent varies; basePercent stays at 37 whatever progress is passed, so
     * a non-default progress makes the two disagree.
     */
    fun snapshot(progress: Int = 37) = JourneySnapshot(
        journeyId = journeyId,
        gameId = gameId,
        versionId = versionId,
        platform = Platform.PS5,
        progressPercent = progress,
        completionState = CompletionState.PLAYING,
        playtimeMinutes = 300,
        latestProgressSignals = "chapter:2",
        lastSuccessfulSyncAt = 1,
        freshness = JourneyFreshness.OFFLINE,
        identityConfidence = IdentityConfidence.MATCHED,
        unresolvedConflictCount = 0,
        basePercent = 37,
        dlcPercent = 0,
        platinumEarned = false
    )

    private fun step(id: String, kind: TaskKind, chapter: Int, title: String, kwargs: String = ""): RouteStepSpec =
        RouteStepSpec(id, "Run 1", title, title, chapter, "Test Area", kind, earliestChapter = chapter, recommendedChapter = chapter, whyNow = "Fixture ordering test")

    /**
     * Gives each claim key two VERIFIED, non-conflicting records from separate fixture sources,
     * with ids key:a and key:b; for example, claim:rng yields claim:rng:a and claim:rng:b, both of
     * type RNG.
     */
    private fun ev(key: String, type: String): List<EvidenceRecord> = listOf(
        EvidenceRecord("$key:a", key, type, "Simulated rule $key for engine tests", "SIMULATED_FIXTURE", "Fixture research A", "fixture://$key/a", ResearchEvidenceConfidence.VERIFIED, 2, ClaimConflict.NONE, 1L),
        EvidenceRecord("$key:b", key, type, "Independent simulated check for $key", "SIMULATED_FIXTURE", "Fixture research B", "fixture://$key/b", ResearchEvidenceConfidence.VERIFIED, 2, ClaimConflict.NONE, 1L),
    )

    /**
     * Passing fresh = true gives the early-release variant: EARLY_RELEASE state, EARLY_LIMITED
     * confidence and one unresolved question. Steps, evidence, risks and collectibles are the same
     * either way.
     */
    fun packageV1(fresh: Boolean = false): ResearchPackage {
        // Eight verified claims give 16 records through ev. Two CONFLICTED records on
        // claim:conflicted, whose types disagree (MISSABLE versus CHAPTER_SELECT), bring the total
        // to 18. Only the false risk rule refers to claim:conflicted; no step lists it in
        // evidenceClaims.
        val evidence = listOf(
            "claim:missable" to "MISSABLE",
            "claim:gate" to "POINT_OF_NO_RETURN",
            "claim:online" to "ONLINE_URGENT",
            "claim:save" to "SAVE",
            "claim:choice" to "CHOICE",
            "claim:ng" to "NG_PLUS",
            "claim:difficulty" to "DIFFICULTY_STACK",
            "claim:rng" to "RNG",
        ).flatMap { (claim, claimKind) -> ev(claim, claimKind) } + listOf(
            EvidenceRecord("false:a", "claim:conflicted", "MISSABLE", "Claim is missable", "SIMULATED_FIXTURE", "Fixture guide A", "fixture://false/a", ResearchEvidenceConfidence.CONFLICTED, 1, ClaimConflict.CONFLICTED),
            EvidenceRecord("false:b", "claim:conflicted", "CHAPTER_SELECT", "Claim recoverable", "SIMULATED_FIXTURE", "Fixture guide B", "fixture://false/b", ResearchEvidenceConfidence.CONFLICTED, 1, ClaimConflict.CONFLICTED),
        )

        // Fifteen steps: thirteen labelled Run 1 and two labelled Run 2. Every dependency chain
        // leads back to story1, which grants ABILITY_X. gate waits on missable, choice and save
        // and grants POST_STORY, which visible_spoiler and passive require. Each riskRule value
        // matches a RiskRule id below, and each evidenceClaims entry matches a key in evidence.
        // passive expects 780 of 1000 by the end of the story, leaving 220. optional, passive and
        // rng set earliestChapter below recommendedChapter, so the first possible chapter differs
        // from the advised one.
        val tasks = listOf(
            RouteStepSpec("story1", "Run 1", "Reach the first checkpoint", "Defeat synthetic boss one", 1, "Gatehouse", TaskKind.STORY, grants = setOf("ABILITY_X", "AREA_TWO"), earliestChapter = 1, recommendedChapter = 1, trophyId = "FIXTURE-STORY-01", detection = TaskDetection.PLATFORM_DETECTED, whyNow = "Story unlocks a verified ability"),
            RouteStepSpec("optional", "Run 1", "Complete a nearby optional objective", "Optional detour", 1, "Gatehouse", TaskKind.OPTIONAL, dependencies = setOf("story1"), earliestChapter = 1, recommendedChapter = 2, whyNow = "Technically available in Chapter 1, best during Chapter 2 area sweep"),
            RouteStepSpec("ability_trophy", "Run 1", "Use your newly unlocked skill", "Use Ability X", 2, "Gallery", TaskKind.TROPHY, dependencies = setOf("story1"), requires = setOf("ABILITY_X"), earliestChapter = 2, recommendedChapter = 2, trophyId = "FIXTURE-TROPHY-X", detection = TaskDetection.MIXED, spoiler = RouteSpoiler(SpoilerSensitivity.LOW, true), whyNow = "The ability becomes usable after story1, not before"),
            RouteStepSpec("collectible", "Run 1", "Collect the reachable item", "Fixture collectible #50", 2, "Gallery", TaskKind.COLLECTIBLE, dependencies = setOf("story1"), requires = setOf("ABILITY_X"), earliestChapter = 2, recommendedChapter = 2, collectibleGroup = "lanterns", whyNow = "Area revisit is unnecessary after ability unlock"),
            RouteStepSpec("online", "Run 1", "Complete the online objective", "Simulated service-timed task", 2, "Gallery", TaskKind.ONLINE, dependencies = setOf("story1"), earliestChapter = 2, recommendedChapter = 2, evidenceClaims = setOf("claim:online"), onlineRisk = OnlineUrgency.URGENT, whyNow = "Verified fixture service shutdown evidence"),
            RouteStepSpec("save", "Run 1", "Make a manual save", "Before verified decision", 3, "Tower", TaskKind.SAVE, dependencies = setOf("story1"), earliestChapter = 3, recommendedChapter = 3, evidenceClaims = setOf("claim:save"), whyNow = "Fixture save recovery prevents replay"),
            RouteStepSpec("choice", "Run 1", "Review the important dialogue choice", "A specific character makes a tragic decision", 3, "Tower", TaskKind.CHOICE, dependencies = setOf("save"), earliestChapter = 3, recommendedChapter = 3, risk = TaskRisk.IMPORTANT, riskRule = "choice", whyNow = "The reversible save is already created", evidenceClaims = setOf("claim:choice"), spoiler = RouteSpoiler(SpoilerSensitivity.HIGH, revealsCharacter = true, safeAfterStepId = "save")),
            RouteStepSpec("missable", "Run 1", "Check the optional item before continuing", "Synthetic rare item at tower", 3, "Tower", TaskKind.ITEM, dependencies = setOf("story1"), requires = setOf("ABILITY_X"), earliestChapter = 3, recommendedChapter = 3, risk = TaskRisk.CRITICAL, riskRule = "critical", whyNow = "Last verified chance before story gate", evidenceClaims = setOf("claim:missable"), cleanupFallback = RecoveryRoute.NEXT_PLAYTHROUGH),
            RouteStepSpec("false_missable", "Run 1", "Review the disputed optional task", "Source A disagrees with Source B", 3, "Tower", TaskKind.OPTIONAL, dependencies = setOf("story1"), earliestChapter = 3, recommendedChapter = 3, riskRule = "false", whyNow = "Evidence conflicts; no hard warning"),
            RouteStepSpec("gate", "Run 1", "Review the next story checkpoint", "The synthetic point of no return", 4, "Tower", TaskKind.STORY, dependencies = setOf("missable", "choice", "save"), earliestChapter = 4, recommendedChapter = 4, risk = TaskRisk.CRITICAL, riskRule = "gate", whyNow = "Verified checkpoint after safe route tasks", evidenceClaims = setOf("claim:gate"), spoiler = RouteSpoiler(SpoilerSensitivity.HIGH, revealsStoryEvent = true, safeAfterStepId = "missable"), grants = setOf("POST_STORY")),
            RouteStepSpec("visible_spoiler", "Run 1", "Complete the late story challenge", "The true final antagonist's identity", 5, "Final Hall", TaskKind.TROPHY, dependencies = setOf("gate"), requires = setOf("POST_STORY"), earliestChapter = 5, recommendedChapter = 5, trophyId = "FIXTURE-VISIBLE-END", detection = TaskDetection.PLATFORM_DETECTED, spoiler = RouteSpoiler(SpoilerSensitivity.NONE, false, revealsEnding = true, safeAfterStepId = "gate"), whyNow = "Late story reveal guarded even though trophy is public"),
            RouteStepSpec("passive", "Run 1", "Finish any remaining cumulative progress", "Defeat 1000 training targets", 6, "Cleanup", TaskKind.GRIND, dependencies = setOf("gate"), requires = setOf("POST_STORY"), earliestChapter = 1, recommendedChapter = 6, passiveTarget = 1000, passiveExpectedByStory = 780, whyNow = "Passive during story; grind only after story"),
            RouteStepSpec("rng", "Run 1", "Focus the remaining random drop", "Verified synthetic RNG farming sequence", 6, "Cleanup", TaskKind.CLEANUP, dependencies = setOf("gate"), evidenceClaims = setOf("claim:rng"), earliestChapter = 4, recommendedChapter = 6, whyNow = "Repeat the verified method only during cleanup"),
            RouteStepSpec("newrun", "Run 2", "Start the verified second run", "Synthetic NG+ start", 1, "Gatehouse", TaskKind.STORY, dependencies = setOf("gate"), requires = setOf("ABILITY_X"), earliestChapter = 1, recommendedChapter = 1, whyNow = "Verified carryover requirement", evidenceClaims = setOf("claim:ng"), runNumber = 2, runType = RunType.NG_PLUS),
            RouteStepSpec("difficulty", "Run 2", "Complete the difficulty objective", "Synthetic higher difficulty stacking", 2, "Tower", TaskKind.DIFFICULTY, dependencies = setOf("newrun"), earliestChapter = 2, recommendedChapter = 2, whyNow = "Verified rules assign this trophy to run two", evidenceClaims = setOf("claim:difficulty"), runNumber = 2, runType = RunType.DIFFICULTY),
        )

        // Fifty entries in the lanterns group, which the collectible step names. Indices 0 to 48
        // (lantern:1 to lantern:49) are CONFIRMED and need no state. Index 49 (lantern:50) is the
        // only one that needs ABILITY_X; it stays UNVERIFIED and carries a media reference,
        // matching the collectible step's #50 title.
        val collectibles = List(50) { index ->
            CollectibleEvidence(
                itemId = "lantern:${index + 1}",
                groupId = "lanterns",
                area = "Gallery",
                locationCue = "Near verified landmark #${index + 1}",
                requiredState = if (index == 49) setOf("ABILITY_X") else emptySet(),
                state = if (index < 49) CollectEvidence.CONFIRMED else CollectEvidence.UNVERIFIED,
                mediaRef = if (index == 49) "media:fixture:landmark50" else null,
            )
        }

        // The four risk rules are found through the steps' riskRule ids. critical backs missable
        // as VERIFIED_MISSABLE with no recovery route. false backs false_missable as CONFLICTED
        // with CHAPTER_SELECT recovery. gate covers the checkpoint, and choice is
        // POTENTIALLY_MISSABLE. minimumRuns = 2 matches the Run 2 steps. ABILITY_X is carried
        // over, which newrun requires, while POST_STORY is listed for reset on a new run.
        return ResearchPackage(
            packageId = gameId,
            gameId = gameId,
            versionId = versionId,
            version = 1,
            releaseState = if (fresh) ResearchReleaseState.EARLY_RELEASE else ResearchReleaseState.MATURE,
            confidence = if (fresh) FreshResearchConfidence.EARLY_LIMITED else FreshResearchConfidence.MATURE_VERIFIED,
            evidence = evidence,
            steps = tasks,
            risks = listOf(
                RiskRule("critical", "claim:missable", "Simulated once-only item without same-run recovery", MissableClassification.VERIFIED_MISSABLE, emptySet(), false, "A verified optional task remains before the next transition.", 4, true, true),
                RiskRule("false", "claim:conflicted", "Guides disagree with Chapter Select", MissableClassification.CONFLICTED, setOf(RecoveryRoute.CHAPTER_SELECT), false),
                RiskRule("gate", "claim:gate", "Verified simulated irreversible story checkpoint", MissableClassification.UNKNOWN, emptySet(), true, "Verified point of no return.", 4),
                RiskRule("choice", "claim:choice", "Choice requires correct reply", MissableClassification.POTENTIALLY_MISSABLE, emptySet(), false),
            ),
            collectibles = collectibles,
            unresolvedQuestions = if (fresh) listOf("Future choice branch needs more official sources") else emptyList(),
            createdAt = 1,
            updatedAt = 1,
            minimumRuns = 2,
            carryOver = setOf("ABILITY_X"),
            resetOnNewRun = setOf("POST_STORY"),
        )
    }
}
