/*
 * Lays out the app's main navigation shell and the screens its routes lead to. MonarchShell owns
 * the nav controller, derives the title, top bar and bottom bar from the current route pattern,
 * and hosts public tab routes, a game detail route and hidden internal tool routes. Each screen
 * collects flows from MonarchViewModel and renders inside MonarchPage, which picks a window size
 * tier from the available width. ShellArtwork reloads artwork when the media health flow changes.
 * The profile screen loads account and cloud library state on entry, refreshes the account parts
 * on every resume, and opens the internal tools after seven taps.
 */
package com.selmera.clean

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navArgument
import com.selmera.clean.designsystem.components.MonarchArtworkBackdrop
import com.selmera.clean.designsystem.components.MonarchBottomNavigation
import com.selmera.clean.designsystem.components.MonarchCard
import com.selmera.clean.designsystem.components.MonarchElevatedCard
import com.selmera.clean.designsystem.components.MonarchEmptyState
import com.selmera.clean.designsystem.components.MonarchErrorState
import com.selmera.clean.designsystem.components.MonarchGameCard
import com.selmera.clean.designsystem.components.MonarchGameCardState
import com.selmera.clean.designsystem.components.MonarchHeroContainer
import com.selmera.clean.designsystem.components.MonarchLoadingPlaceholder
import com.selmera.clean.designsystem.components.MonarchOfflineState
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.components.MonarchSectionHeader
import com.selmera.clean.designsystem.components.MonarchStatTile
import com.selmera.clean.designsystem.components.MonarchSurface
import com.selmera.clean.designsystem.components.MonarchTopBar
import com.selmera.clean.designsystem.components.MonarchTabs
import com.selmera.clean.designsystem.tokens.MonarchAdaptive
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchShape
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Picks one card badge by fixed precedence, so the first matching branch wins: a game with one
 * PLATINUM journey and one OFFLINE journey gets PLATINUM. The isNotEmpty guard is needed because
 * all() is true on an empty list. A game with no journeys falls through every branch to DEFAULT.
 */
fun cardState(game: GameView) = when {
    game.journeys.any { it.journey.completion == CompletionState.PLATINUM } -> MonarchGameCardState.PLATINUM
    game.journeys.isNotEmpty() && game.journeys.all { it.journey.percentage == 100 } -> MonarchGameCardState.PERFECT
    game.journeys.any { it.journey.completion == CompletionState.PLAYING } -> MonarchGameCardState.ACTIVE_JOURNEY
    game.journeys.any { it.journey.sync == SyncStatus.OFFLINE } -> MonarchGameCardState.OFFLINE_CACHED
    else -> MonarchGameCardState.DEFAULT
}

/**
 * Shows the fallback drawable until the media registry returns an image resource for this id and
 * slot. The producer restarts when id, slot or health changes, so a change in media health
 * re-resolves the image.
 */
@Composable
private fun ShellArtwork(
    model: MonarchViewModel,
    id: String,
    slot: ArtworkSlot,
    modifier: Modifier = Modifier,
) {
    val health by model.graph.registry.media.health.collectAsState()
    val image by produceState(R.drawable.artwork_fallback, id, slot, health) {
        value = model.graph.registry.media.image(id, null, slot)
    }
    Image(painterResource(image), "Game artwork", modifier, contentScale = ContentScale.Crop)
}

/**
 * Route checks use the destination's route pattern, such as "detail/{id}", and not the filled-in
 * path, so the startsWith tests match every game's detail page.
 */
@Composable
fun MonarchShell(vm: MonarchViewModel) {
    val nav = rememberNavController()
    val current = nav.currentBackStackEntryAsState().value?.destination?.route.orEmpty()
    // This is non-null only when the current route exactly matches a tab route, so detail and
    // internal pages count as "no tab".
    val top = MonarchTabs.firstOrNull { it.route == current }?.route
    val developer = current.startsWith("internal/")
    val title = when {
        current.startsWith("detail/") -> "Game Details"
        developer -> "Development"
        else -> "MONARCH"
    }
    // Tab switches pop back to the start destination with saved state, keep a single top copy and
    // restore the target tab's saved stack, so each tab keeps its own history. Tapping the tab
    // already shown does nothing.
    val go = { route: String ->
        if (top != route) nav.navigate(route) {
            popUpTo(nav.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
    Scaffold(
        topBar = {
            if (top != "home") {
                // The subtitle is shown only with the default title. A back action is offered only
                // off the tabs, where top is null.
                MonarchTopBar(title, if (title == "MONARCH") "YOUR GAMING LEGACY" else null, if (top == null) { { nav.popBackStack() } } else null)
            }
        },
        bottomBar = { if (!developer) MonarchBottomNavigation(top ?: current.substringBefore("/"), go) },
        containerColor = MonarchColor.backgroundPrimary, contentWindowInsets = WindowInsets.safeDrawing,
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
        NavHost(nav, "home") {
            composable("home") {
                HomeGamingHubScreen(
                    vm = vm,
                    onLibraryClick = { go("games") },
                    onTimelineClick = { go("roadmap") },
                    onAwardsClick = { go("awards") },
                    onGameClick = { gameId ->
                        vm.recordHomeGameOpen(gameId)
                        nav.navigate("detail/$gameId")
                    },
                )
            }
            // A tapped game is recorded as a home open, then its detail route is pushed.
            composable("games") {
                ShellGames(vm) { gameId ->
                    vm.recordHomeGameOpen(gameId)
                    nav.navigate("detail/$gameId")
                }
            }
            composable("roadmap") { ShellRoadmap(vm) }
            composable("awards") { ShellAwards() }
            composable("profile") { ShellProfile(vm) { nav.navigate("internal/tools") } }
            // The id argument is read back as a string and looked up in the collected games list.
            // While that list is still empty, the page shows the not-found state, then recomposes
            // into the detail once the flow emits the game.
            composable("detail/{id}", listOf(navArgument("id") { type = NavType.StringType })) { entry ->
                val games by vm.games.collectAsState()
                val gameId = entry.arguments?.getString("id")
                val view = games.firstOrNull { it.game.id == gameId }
                if (view == null) {
                    MonarchEmptyState("Game not found", "The offline library may still be loading.")
                } else {
                    ShellGameDetail(vm, view)
                }
            }
            // Each callback pushes one internal route in the order the menu lists its buttons.
            // These routes are reached only through the profile screen's hidden tap gesture.
            composable("internal/tools") {
                ShellDeveloperMenu(
                    { nav.navigate("internal/diagnostics") },
                    { nav.navigate("internal/motion") },
                    { nav.navigate("internal/artwork") },
                    { nav.navigate("internal/identity") },
                    { nav.navigate("internal/spoilers") },
                    { nav.navigate("internal/roadmap") },
                )
            }
            composable("internal/diagnostics") { DiagnosticsScreen(vm) }
            composable("internal/motion") { MotionScreen(vm) }
            // The artwork and identity labs are given a popBackStack callback so they can close
            // themselves.
            composable("internal/artwork") { ArtworkShowcaseScreen(vm) { nav.popBackStack() } }
            composable("internal/identity") { IdentityDiagnosticsScreen(vm) { nav.popBackStack() } }
            composable("internal/spoilers") { SpoilerRevealScreen(vm) }
            composable("internal/roadmap") { RoadmapIntelligenceScreen(vm) }
        }
        }
    }
}

/**
 * Gives every page the same scroll, centering and width cap, and passes the tier to the content so
 * it can change its layout by width.
 */
@Composable
private fun MonarchPage(content: @Composable ColumnScope.(MonarchWindowSize) -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The tier comes from the constraint width and not the screen width, so a narrow pane is
        // treated as compact.
        val size = MonarchAdaptive.forWidth(maxWidth)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.CenterHorizontally) {
            // Content is capped at the tier's maximum width and centered by the outer column.
            // Compact pages use LG side padding and wider ones use XXL.
            Column(
                Modifier.widthIn(max = MonarchAdaptive.contentMaxWidth(size)).fillMaxWidth()
                    .padding(horizontal = if (size == MonarchWindowSize.COMPACT) MonarchSpacing.LG else MonarchSpacing.XXL, vertical = MonarchSpacing.LG),
                Arrangement.spacedBy(MonarchSpacing.XL),
            ) { content(size) }
        }
    }
}

/**
 * The hero shows the first game with a PLAYING journey, otherwise the first game, otherwise a
 * loading placeholder. The callbacks only report taps and leave navigation to the caller.
 */
@Composable
private fun ShellHome(vm: MonarchViewModel, onGames: () -> Unit, onRoadmap: () -> Unit, onAwards: () -> Unit, onDetail: (String) -> Unit) {
    val games by vm.games.collectAsState()
    val status by vm.room.collectAsState()
    val playing = games.firstOrNull { g -> g.journeys.any { it.journey.completion == CompletionState.PLAYING } }
    val current = playing ?: games.firstOrNull()
    // When there is no game, opening the hero does nothing. The trailing Unit makes the lambda
    // return Unit instead of the nullable let result.
    val open = { current?.game?.id?.let(onDetail); Unit }
    MonarchPage { tier ->
        MonarchSectionHeader("Your kingdom", "One library. Every journey. Your legacy.")
        if (tier == MonarchWindowSize.COMPACT) {
            MonarchHeroContainer(
                current,
                { current?.let { ShellArtwork(vm, it.game.id, ArtworkSlot.AMBIENT_BACKGROUND, Modifier.matchParentSize()) } ?: MonarchLoadingPlaceholder(Modifier.matchParentSize()) },
                open, onRoadmap,
            )
        } else {
            // On wider tiers the hero takes two thirds of the row and the stat column one third,
            // based on the 2f and 1f weights.
            Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.LG), verticalAlignment = Alignment.Top) {
                MonarchHeroContainer(
                    current,
                    { current?.let { ShellArtwork(vm, it.game.id, ArtworkSlot.AMBIENT_BACKGROUND, Modifier.matchParentSize()) } ?: MonarchLoadingPlaceholder(Modifier.matchParentSize()) },
                    open, onRoadmap, Modifier.weight(2f),
                )
                Column(Modifier.weight(1f), Arrangement.spacedBy(MonarchSpacing.MD)) {
                    MonarchStatTile("GAMES", games.size.toString(), Modifier.fillMaxWidth())
                    // Counts journeys across all games, so two games with three and one journeys
                    // show 4.
                    MonarchStatTile("JOURNEYS", games.sumOf { it.journeys.size }.toString(), Modifier.fillMaxWidth())
                    MonarchOfflineState()
                }
            }
        }
        MonarchSectionHeader("Explore", "Your gaming life, all in one place")
        Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD), verticalAlignment = Alignment.Top) {
            ShellQuickAccess("MY GAMES", "Browse collection", Modifier.weight(1f), onGames)
            ShellQuickAccess("ROADMAP", "Pick up your route", Modifier.weight(1f), onRoadmap)
            // The awards shortcut appears in this row only beyond compact width. Compact layouts
            // show it as a full-width tile near the end of the page instead.
            if (tier != MonarchWindowSize.COMPACT) ShellQuickAccess("AWARDS", "Yearly game awards", Modifier.weight(1f), onAwards)
        }
        MonarchSectionHeader("Your collection", "Local progress is available offline") {
            Text("View all", Modifier.clickable(onClick = onGames), color = MonarchColor.accentPrimary, style = MonarchType.label)
        }
        // Error and loading states are shown only while the list is empty. When games are present
        // they are listed whatever the engine status is.
        if (games.isEmpty() && status == EngineStatus.ERROR) {
            MonarchErrorState("The local collection is temporarily unavailable. Other MONARCH screens remain usable.")
        } else if (games.isEmpty() && status == EngineStatus.INITIALIZING) {
            MonarchLoadingPlaceholder(Modifier.fillMaxWidth().height(160.dp))
        } else if (games.isEmpty()) {
            MonarchEmptyState("No games yet", "Your connected library will appear here.")
        } else {
            // Only a preview is shown here, two cards at compact width and three otherwise. "View
            // all" opens the full list.
            games.take(if (tier == MonarchWindowSize.COMPACT) 2 else 3).forEach { game ->
                MonarchGameCard(
                    game,
                    cardState(game),
                    { ShellArtwork(vm, game.game.id, ArtworkSlot.PRIMARY_COVER, Modifier.matchParentSize()) },
                    { onDetail(game.game.id) },
                )
            }
        }
        if (tier == MonarchWindowSize.COMPACT) ShellQuickAccess("MY GAME AWARDS", "Your personal gaming year", Modifier.fillMaxWidth(), onAwards)
        Text("SAMPLE JOURNEYS · LIVE ACCOUNTS ARE NOT CONNECTED", color = MonarchColor.textMuted, style = MonarchType.caption)
    }
}

@Composable
private fun ShellQuickAccess(title: String, caption: String, modifier: Modifier, onClick: () -> Unit) {
    // Clipping comes before clickable so the press indication stays inside the rounded card
    // corners.
    MonarchSurface(modifier.clip(RoundedCornerShape(MonarchShape.card)).clickable(onClick = onClick)) {
        Text(title, color = MonarchColor.accentPrimary, style = MonarchType.label)
        Text(caption, color = MonarchColor.textPrimary, style = MonarchType.bodySecondary, maxLines = 2)
        Text("↗", color = MonarchColor.textMuted, style = MonarchType.sectionTitle)
    }
}

/**
 * Shows the cloud library through CloudLibraryPanel, filtered by the chosen chip, and then the
 * view model's local games as a separate list.
 */
@Composable
private fun ShellGames(vm: MonarchViewModel, onDetail: (String) -> Unit) {
    val context = LocalContext.current
    val repo = remember(context) { UnifiedCloudLibrary(context) }
    // Starts from an empty CloudLibrary so the panel has something to draw before the first load
    // returns.
    var cloud by remember { mutableStateOf(CloudLibrary(emptyList(), true, null)) }
    // The filter label is kept in saveable state so it survives recreation. Its values are the
    // three chip labels.
    var platformFilter by rememberSaveable { mutableStateOf("All") }
    // The cached library is shown first and then replaced by the loaded one, so stale data stays
    // visible while the load runs. With the Unit key this runs once per entry into the
    // composition.
    LaunchedEffect(Unit) { cloud = repo.fromCache(); cloud = repo.load() }
    val local by vm.games.collectAsState()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(MonarchSpacing.LG),
        Arrangement.spacedBy(MonarchSpacing.MD),
    ) {
        MonarchSectionHeader("Your Games", "One gaming life, every platform journey")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            listOf("All", "PlayStation", "Steam").forEach { label ->
                FilterChip(platformFilter == label, { platformFilter = label }, label = { Text(label) })
            }
        }
        CloudLibraryPanel(cloud, platformFilter)
        if (local.isNotEmpty()) {
            Text("LOCAL JOURNEYS · preserved separately until verified matching", color = MonarchColor.textSecondary, style = MonarchType.caption)
            local.forEach { game ->
                MonarchGameCard(
                    game,
                    cardState(game),
                    { ShellArtwork(vm, game.game.id, ArtworkSlot.PRIMARY_COVER, Modifier.matchParentSize()) },
                    { onDetail(game.game.id) },
                )
            }
        }
    }
}

/**
 * The current step is the first one that is neither platform-completed nor manually confirmed. The
 * status label is chosen from that step's safety and verification strings.
 */
@Composable
private fun ShellRoadmap(model: MonarchViewModel) {
    val steps by model.steps.collectAsState()
    val current = steps.firstOrNull { !it.platformCompleted && !it.manualConfirmed }
    // With no open step, current is null and the label falls to "SAFE TO CONTINUE". A
    // point-of-no-return step reads as such only when it is VERIFIED; otherwise the label asks to
    // check requirements.
    val status = when (current?.safety) {
        "DO_THIS_FIRST" -> "DO THIS FIRST"
        "POINT_OF_NO_RETURN" -> if (current.verification == "VERIFIED") "POINT OF NO RETURN" else "CHECK REQUIREMENTS"
        else -> "SAFE TO CONTINUE"
    }
    MonarchPage { tier ->
        MonarchSectionHeader("Your Roadmap", "The next safe checkpoint, not a trophy checklist")
        MonarchSurface(Modifier.fillMaxWidth(), true) { ShellRoadmapCurrent(current, status) }
        MonarchSectionHeader("Next in your journey", "A spoiler-conscious local window")
        if (steps.isNotEmpty()) {
            // The window starts at the current step itself. A -1 index becomes steps.size, so
            // drop() yields nothing. For example, with five steps and step 2 open, compact shows
            // steps 2 and 3, numbered 0 and 1. When every step is done, no cards and no empty
            // state are shown.
            val start = steps.indexOfFirst { !it.platformCompleted && !it.manualConfirmed }.let { if (it < 0) steps.size else it }
            steps.drop(start).take(if (tier == MonarchWindowSize.COMPACT) 2 else 3).forEachIndexed { index, step ->
                MonarchCard(Modifier.fillMaxWidth()) { ShellRoadmapStep(step, index) }
            }
        } else MonarchEmptyState("No Roadmap loaded", "Your validated route will appear here.")
    }
}

@Composable
private fun ShellAwards() = MonarchPage { ShellAwardsContent() }

/** Awards have no data source yet: a header and an empty state. */
@Composable
private fun ColumnScope.ShellAwardsContent() {
    MonarchSectionHeader("Your Game Awards", "Your personal gaming year")
    MonarchEmptyState("No awards yet", "Your yearly game awards will appear here.")
}

/**
 * Shows one surface per journey under the game's backdrop artwork. The subtitle counts journeys,
 * so three journeys read "3 platforms / editions".
 */
@Composable
private fun ShellGameDetail(vm: MonarchViewModel, item: GameView) {
    MonarchPage {
        MonarchSectionHeader(item.game.name, "One game, separate platform journeys")
        MonarchArtworkBackdrop(Modifier.fillMaxWidth().height(265.dp)) {
            ShellArtwork(vm, item.game.id, ArtworkSlot.SHOWCASE_FLIP, Modifier.matchParentSize())
        }
        MonarchSectionHeader("Your journeys", "${item.journeys.size} platforms / editions")
        item.journeys.forEach { journey -> MonarchSurface(Modifier.fillMaxWidth()) { ShellJourneyRow(journey) } }
    }
}

/**
 * Most of the connection state here uses plain remember, so it resets when the screen is
 * recreated. Only the tap count and psnAccountId use rememberSaveable.
 */
@Composable
private fun ShellProfile(model: MonarchViewModel, onDeveloper: () -> Unit) {
    var taps by rememberSaveable { mutableIntStateOf(0) }
    val context = LocalContext.current
    val account = remember(context) { MonarchCloudAccount(context) }
    val coroutineScope = rememberCoroutineScope()
    val steamStatus = remember { mutableStateOf("Not connected") }
    val profile = remember { mutableStateOf<JSONObject?>(null) }
    val psnStatus = remember { mutableStateOf("Checking PSN reader…") }
    val psnAccountId = rememberSaveable { mutableStateOf("") }
    val gameCount = remember { mutableStateOf(0) }
    val oneTimeCode = remember { mutableStateOf("") }
    val cloudRepository = remember(context) { UnifiedCloudLibrary(context) }
    val cloudLibrary = remember { mutableStateOf(CloudLibrary(emptyList(), true, null)) }
    val local by model.games.collectAsState()
    // Exceptions from account.summary() are swallowed, so a failed refresh leaves profile at its
    // previous value, or null if none has loaded yet.
    suspend fun refreshConnections() {
        try {
            profile.value = account.summary()
        } catch (e: Exception) {
            // A failed refresh keeps the last known summary
        }
    }
    // Runs in order on entry: the status read with its fallback text, then the profile summary,
    // then the psnStatus mapping. A failure in one step does not stop the later ones.
    LaunchedEffect(Unit) {
        try {
            steamStatus.value = account.status()
        } catch (e: Exception) {
            steamStatus.value = "Not connected"
        }
        refreshConnections()
        psnStatus.value = try {
            val value = account.psnStatus()
            // The first true condition wins. org.json's optBoolean returns false for missing keys,
            // so an empty response reads as not linked. For example, connected false,
            // owner_verified true and credential_configured false gives the authorization message.
            when {
                value.optBoolean("connected") -> "Trophy tracking active"
                !value.optBoolean("owner_verified") -> "PlayStation not linked"
                !value.optBoolean("credential_configured") -> "Owner authorization required in Cloudflare"
                else -> "Ready to sync PlayStation trophies"
            }
        } catch (e: Exception) {
            "Reader status unavailable"
        }
    }
    // A separate effect, so the cloud library loads alongside the account calls and not after
    // them. The cache is shown first, then replaced by the loaded library.
    LaunchedEffect(Unit) {
        cloudLibrary.value = cloudRepository.fromCache()
        cloudLibrary.value = cloudRepository.load()
    }
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // Keyed on the lifecycle owner and account, so the observer is re-registered if either changes
    // and is always removed on dispose.
    DisposableEffect(lifecycleOwner, account) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                // The refresh runs in the composition's scope, so it is cancelled when the profile
                // screen leaves. It repeats the entry sequence on every resume, for example after
                // returning from an external sign-in.
                coroutineScope.launch {
                    try {
                        steamStatus.value = account.status()
                    } catch (e: Exception) {
                        steamStatus.value = "Not connected"
                    }
                    refreshConnections()
                    psnStatus.value = try {
                        val value = account.psnStatus()
                        when {
                            value.optBoolean("connected") -> "Trophy tracking active"
                            !value.optBoolean("owner_verified") -> "PlayStation not linked"
                            !value.optBoolean("credential_configured") -> "Owner authorization required in Cloudflare"
                            else -> "Ready to sync PlayStation trophies"
                        }
                    } catch (e: Exception) {
                        "Reader status unavailable"
                    }
                }
            }
        }
        // Adding the observer to an already resumed lifecycle replays ON_RESUME to it, so this
        // refresh also runs once on entry, next to the LaunchedEffect.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    MonarchPage {
        MonarchSectionHeader("Profile", "Your unified gaming identity")
        MonarchElevatedCard(Modifier.fillMaxWidth()) { ShellProfileHeader(cloudLibrary) }
        Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD), verticalAlignment = Alignment.Top) {
            // Cloud and local games are added up as separate lists with no matching between them,
            // so the same title in both counts twice.
            val count = cloudLibrary.value.games.size + local.size
            val journeys = cloudLibrary.value.games.sumOf { it.journeys.size } + local.sumOf { it.journeys.size }
            MonarchStatTile("GAMES", count.toString(), Modifier.weight(1f))
            MonarchStatTile("JOURNEYS", journeys.toString(), Modifier.weight(1f))
        }
        MonarchSectionHeader("Connections")
        // Both connection sections get the same profile state holder, so one refreshConnections
        // call updates both.
        MonarchSurface(Modifier.fillMaxWidth()) { with(ShellProfileSteamContent(coroutineScope, account, context, profile, steamStatus, gameCount)) { Content() } }
        MonarchSurface(Modifier.fillMaxWidth()) { with(ShellProfileAccountContent(context, coroutineScope, account, profile, psnAccountId, psnStatus, oneTimeCode)) { Content() } }
        Text(
            "MONARCH v2.6.0 · HOME GAMING HUB", color = MonarchColor.textMuted, style = MonarchType.caption,
            modifier = Modifier.fillMaxWidth().clickable { taps += 1; if (taps >= 7) { taps = 0; onDeveloper() } }.padding(vertical = MonarchSpacing.LG),
        )
    }
}

/**
 * Renders one full-width button per label and action pair, in the order listed.
 */
@Composable
private fun ShellDeveloperMenu(onDiagnostics: () -> Unit, onMotion: () -> Unit, onArtwork: () -> Unit, onIdentity: () -> Unit, onSpoilers: () -> Unit, onRouteLab: () -> Unit) = MonarchPage {
    MonarchSectionHeader("Internal tools", "Not part of the public gaming hub")
    listOf(
        "Engine Diagnostics" to onDiagnostics,
        "Motion Lab" to onMotion,
        "Artwork Lab" to onArtwork,
        "Identity Lab" to onIdentity,
        "Spoiler Lab" to onSpoilers,
        "Roadmap Research Lab" to onRouteLab,
    ).forEach { (label, action) -> MonarchSecondaryButton(label, action, Modifier.fillMaxWidth()) }
}
