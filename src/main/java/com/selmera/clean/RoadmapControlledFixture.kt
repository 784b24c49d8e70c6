package com.selmera.clean

/**
 * Fixed test data for roadmap engine tests: one journey, one research package and one ordered
 * route, all under stable "fixture:" identifiers so repeated runs produce identical output.
 */
object RoadmapControlledFixture {
    const val gameId = "fixture:lantern-castle"
    const val versionId = "fixture:lantern-castle:ps5"
    const val journeyId = "fixture:lantern-castle:journey"

    /**
     * Only the completion percent varies; guidePointer stays at 37 whatever progress is passed, so
     * a non-default progress makes the two disagree.
     */
    fun snapshot(progress: Int = 37) = JourneySnapshot(
        journeyId = journeyId,
        gameId = gameId,
        versionId = versionId,
        platform = Platform.PS5,
        completionPercent = progress,
        completionState = CompletionState.PLAYING,
        updatedEpochSeconds = 300,
        lastKnownCheckpoint = "chapter:2",
        trophySyncEpochSeconds = 1,
        trophyFreshness = JourneyFreshness.OFFLINE,
        identityConfidence = IdentityConfidence.MATCHED,
        newTrophyCount = 0,
        guidePointer = 37,
        astrolabeRevision = 0,
        conflict = false
    )

    /**
     * Pins the safe plan window to the single given chapter; kwargs is accepted but never read.
     */
    private fun step(id: String, kind: TaskKind, chapter: Int, title: String, kwargs: String = ""): RouteStepSpec =
        RouteStepSpec(id, "Run 1", title, title, chapter, "Test Area", kind, safePlanStart = chapter, safePlanEnd = chapter, playToHere = "Fixture ordering test")

    /**
     * Every verified claim gets two independent records with confidence 2, so each claim key is
     * backed by sources A and B rather than one.
     */
    private fun ev(key: String, type: String): List<EvidenceRecord> = listOf(
        EvidenceRecord("$key:a", key, type, "Simulated rule $key for engine tests", "SIMULATED_FIXTURE", "Fixture research A", "fixture://$key/a", ResearchEvidenceConfidence.VERIFIED, 2, ClaimConflict.NONE, 1L),
        EvidenceRecord("$key:b", key, type, "Independent simulated check for $key", "SIMULATED_FIXTURE", "Fixture research B", "fixture://$key/b", ResearchEvidenceConfidence.VERIFIED, 2, ClaimConflict.NONE, 1L),
    )

    /**
     * With fresh set, the package is marked as an early release with limited confidence and
     * carries one limitation; otherwise it is mature and has no limitations.
     */
    fun packageV1(fresh: Boolean = false): ResearchPackage {
        // The conflicted claim is deliberately split: one source calls it missable, the other says
        // chapter select recovers it, and both are marked CONFLICTED with confidence 1.
        val evidence = listOf(
            "claim:missable" to "MISSABLE",
            "claim:gate" to "POINT_OF_NO_RETURN",
            "claim:online" to "ONLINE_URGENT",
            "claim:save" to "SAVE",
            "claim:choice" to "CHOICE",
            "claim:ng" to "NG_PLUS",
            "claim:difficulty" to "DIFFICULTY_STACK",
            "claim:rng" to "RNG",
        ).flatMap { (claim, club) -> ev(claim, club) } + listOf(
            EvidenceRecord("false:a", "claim:conflicted", "MISSABLE", "Claim is missable", "SIMULATED_FIXTURE", "Fixture guide A", "fixture://false/a", ResearchEvidenceConfidence.CONFLICTED, 1, ClaimConflict.CONFLICTED),
            EvidenceRecord("false:b", "claim:conflicted", "CHAPTER_SELECT", "Claim recoverable", "SIMULATED_FIXTURE", "Fixture guide B", "fixture://false/b", ResearchEvidenceConfidence.CONFLICTED, 1, ClaimConflict.CONFLICTED),
        )

        // Ordering relies on prerequisites, not list position: gate needs missable, choice and
        // save, and everything from Run 2 hangs off gate.
        val tasks = listOf(
            RouteStepSpec("story1", "Run 1", "Reach the first checkpoint", "Defeat synthetic boss one", 1, "Gatehouse", TaskKind.STORY, unlocks = setOf("ABILITY_X", "AREA_TWO"), safePlanStart = 1, safePlanEnd = 1, trophyId = "FIXTURE-STORY-01", detection = TaskDetection.PLATFORM_DETECTED, playToHere = "Story unlocks a verified ability"),
            RouteStepSpec("optional", "Run 1", "Complete a nearby optional objective", "Optional detour", 1, "Gatehouse", TaskKind.OPTIONAL, prerequisites = setOf("story1"), safePlanStart = 1, safePlanEnd = 2, playToHere = "Technically available in Chapter 1, best during Chapter 2 area sweep"),
            RouteStepSpec("ability_trophy", "Run 1", "Use your newly unlocked skill", "Use Ability X", 2, "Gallery", TaskKind.TROPHY, prerequisites = setOf("story1"), requiredAbilities = setOf("ABILITY_X"), safePlanStart = 2, safePlanEnd = 2, trophyId = "FIXTURE-TROPHY-X", detection = TaskDetection.MIXED, spoiler = RouteSpoiler(SpoilerSensitivity.LOW, true), playToHere = "The ability becomes usable after story1, not before"),
            RouteStepSpec("collectible", "Run 1", "Collect the reachable item", "Fixture collectible #50", 2, "Gallery", TaskKind.COLLECTIBLE, prerequisites = setOf("story1"), requiredAbilities = setOf("ABILITY_X"), safePlanStart = 2, safePlanEnd = 2, requiredMode = "lanterns", playToHere = "Area revisit is unnecessary after ability unlock"),
            RouteStepSpec("online", "Run 1", "Complete the online objective", "Simulated service-timed task", 2, "Gallery", TaskKind.ONLINE, prerequisites = setOf("story1"), safePlanStart = 2, safePlanEnd = 2, requiredClaims = setOf("claim:online"), urgency = OnlineUrgency.URGENT, playToHere = "Verified fixture service shutdown evidence"),
            RouteStepSpec("save", "Run 1", "Make a manual save", "Before verified decision", 3, "Tower", TaskKind.SAVE, prerequisites = setOf("story1"), safePlanStart = 3, safePlanEnd = 3, requiredClaims = setOf("claim:save"), playToHere = "Fixture save recovery prevents replay"),
            RouteStepSpec("choice", "Run 1", "Review the important dialogue choice", "A specific character makes a tragic decision", 3, "Tower", TaskKind.CHOICE, prerequisites = setOf("save"), safePlanStart = 3, safePlanEnd = 3, risk = TaskRisk.IMPORTANT, riskId = "choice", playToHere = "The reversible save is already created", requiredClaims = setOf("claim:choice"), spoiler = RouteSpoiler(SpoilerSensitivity.HIGH, spoilerRevealsChoice = true, spoilerScopeCheckpoint = "save")),
            RouteStepSpec("missable", "Run 1", "Check the optional item before continuing", "Synthetic rare item at tower", 3, "Tower", TaskKind.ITEM, prerequisites = setOf("story1"), requiredAbilities = setOf("ABILITY_X"), safePlanStart = 3, safePlanEnd = 3, risk = TaskRisk.CRITICAL, riskId = "critical", playToHere = "Last verified chance before story gate", requiredClaims = setOf("claim:missable"), recovery = RecoveryRoute.NEXT_PLAYTHROUGH),
            RouteStepSpec("false_missable", "Run 1", "Review the disputed optional task", "Source A disagrees with Source B", 3, "Tower", TaskKind.OPTIONAL, prerequisites = setOf("story1"), safePlanStart = 3, safePlanEnd = 3, riskId = "false", playToHere = "Evidence conflicts; no hard warning"),
            RouteStepSpec("gate", "Run 1", "Review the next story checkpoint", "The synthetic point of no return", 4, "Tower", TaskKind.STORY, prerequisites = setOf("missable", "choice", "save"), safePlanStart = 4, safePlanEnd = 4, risk = TaskRisk.CRITICAL, riskId = "gate", playToHere = "Verified checkpoint after safe route tasks", requiredClaims = setOf("claim:gate"), spoiler = RouteSpoiler(SpoilerSensitivity.HIGH, spoilerRevealsStoryGate = true, spoilerScopeCheckpoint = "missable"), unlocks = setOf("POST_STORY")),
            RouteStepSpec("visible_spoiler", "Run 1", "Complete the late story challenge", "The true final antagonist's identity", 5, "Final Hall", TaskKind.TROPHY, prerequisites = setOf("gate"), requiredAbilities = setOf("POST_STORY"), safePlanStart = 5, safePlanEnd = 5, trophyId = "FIXTURE-VISIBLE-END", detection = TaskDetection.PLATFORM_DETECTED, spoiler = RouteSpoiler(SpoilerSensitivity.NONE, false, spoilerHiddenByDefault = true, spoilerScopeCheckpoint = "gate"), playToHere = "Late story reveal guarded even though trophy is public"),
            RouteStepSpec("passive", "Run 1", "Finish any remaining cumulative progress", "Defeat 1000 training targets", 6, "Cleanup", TaskKind.GRIND, prerequisites = setOf("gate"), requiredAbilities = setOf("POST_STORY"), safePlanStart = 1, safePlanEnd = 6, requiredCount = 1000, estimatedAdditionalActions = 780, playToHere = "Passive during story; grind only after story"),
            RouteStepSpec("rng", "Run 1", "Focus the remaining random drop", "Verified synthetic RNG farming sequence", 6, "Cleanup", TaskKind.CLEANUP, prerequisites = setOf("gate"), requiredClaims = setOf("claim:rng"), safePlanStart = 4, safePlanEnd = 6, playToHere = "Repeat the verified method only during cleanup"),
            RouteStepSpec("newrun", "Run 2", "Start the verified second run", "Synthetic NG+ start", 1, "Gatehouse", TaskKind.STORY, prerequisites = setOf("gate"), requiredAbilities = setOf("ABILITY_X"), safePlanStart = 1, safePlanEnd = 1, playToHere = "Verified carryover requirement", requiredClaims = setOf("claim:ng"), requiredRunNumber = 2, requiredRunType = RunType.NG_PLUS),
            RouteStepSpec("difficulty", "Run 2", "Complete the difficulty objective", "Synthetic higher difficulty stacking", 2, "Tower", TaskKind.DIFFICULTY, prerequisites = setOf("newrun"), safePlanStart = 2, safePlanEnd = 2, playToHere = "Verified rules assign this trophy to run two", requiredClaims = setOf("claim:difficulty"), requiredRunNumber = 2, requiredRunType = RunType.DIFFICULTY),
        )

        // Fifty lanterns, all in Gallery; only the last one (index 49, id "lantern:50") needs
        // ABILITY_X, is unverified and has a screenshot, while the first 49 are confirmed.
        val collectibles = List(50) { index ->
            CollectibleEvidence(
                id = "lantern:${index + 1}",
                family = "lanterns",
                area = "Gallery",
                triggerEvidence = "Near verified landmark #${index + 1}",
                requiredAbilities = if (index == 49) setOf("ABILITY_X") else emptySet(),
                evidenceState = if (index < 49) CollectEvidence.CONFIRMED else CollectEvidence.UNVERIFIED,
                screenshotAssetId = if (index == 49) "media:fixture:landmark50" else null,
            )
        }

        // The package id is the game id, so one package per game in this fixture.
        return ResearchPackage(
            id = gameId,
            gameId = gameId,
            versionId = versionId,
            packageVersion = 1,
            releaseState = if (fresh) ResearchReleaseState.EARLY_RELEASE else ResearchReleaseState.MATURE,
            confidence = if (fresh) FreshResearchConfidence.EARLY_LIMITED else FreshResearchConfidence.MATURE_VERIFIED,
            evidence = evidence,
            routeTasks = tasks,
            riskRules = listOf(
                RiskRule("critical", "claim:missable", "Simulated once-only item without same-run recovery", MissableClassification.VERIFIED_MISSABLE, emptySet(), false, "A verified optional task remains before the next transition.", 4, true, true),
                RiskRule("false", "claim:conflicted", "Guides disagree with Chapter Select", MissableClassification.CONFLICTED, setOf(RecoveryRoute.CHAPTER_SELECT), false),
                RiskRule("gate", "claim:gate", "Verified simulated irreversible story checkpoint", MissableClassification.UNKNOWN, emptySet(), true, "Verified point of no return.", 4),
                RiskRule("choice", "claim:choice", "Choice requires correct reply", MissableClassification.POTENTIALLY_MISSABLE, emptySet(), false),
            ),
            collectibles = collectibles,
            limitations = if (fresh) listOf("Future choice branch needs more official sources") else emptyList(),
            createdEpochSeconds = 1,
            publishedEpochSeconds = 1,
            schemaVersion = 2,
            startingAbilities = setOf("ABILITY_X"),
            requiredRunCompletions = setOf("POST_STORY"),
        )
    }
}
