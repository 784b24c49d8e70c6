/*
 * Renders the Compose home tab of the gaming hub and the pieces it uses: a game hero, trophy
 * tiles, the yearly Platinum/Perfect goal card with its editor dialog, and recent-game cards.
 * HomeGamingHubScreen collects the view model's homeHub flow once. It measures the window with
 * BoxWithConstraints to pick a MonarchWindowSize tier, then hands the tier and the state holder to
 * each LazyColumn item, and HomeContentWidth caps each item's width. HomeRevealHero loads its
 * artwork off the main thread through loadHeroMedia, keyed on game, tier and media readiness.
 * Every image goes through HeroMediaImage, which shows a bundled fallback drawable whenever no
 * bitmap is available.
 */
package com.selmera.clean

import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selmera.clean.designsystem.components.MonarchArtworkBackdrop
import com.selmera.clean.designsystem.components.MonarchArtworkCard
import com.selmera.clean.designsystem.components.MonarchElevatedCard
import com.selmera.clean.designsystem.components.MonarchPlatformBadge
import com.selmera.clean.designsystem.components.MonarchPrimaryButton
import com.selmera.clean.designsystem.components.MonarchProgressBar
import com.selmera.clean.designsystem.components.MonarchSecondaryButton
import com.selmera.clean.designsystem.components.MonarchSectionHeader
import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.tokens.MonarchAdaptive
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Caps content at MonarchAdaptive.contentMaxWidth for the tier and then fills up to that cap.
 * widthIn comes before fillMaxWidth so the fill is bounded, and the centred LazyColumn then puts
 * the capped column in the middle of wide windows.
 */
@Composable
internal fun HomeContentWidth(size: MonarchWindowSize, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.widthIn(max = MonarchAdaptive.contentMaxWidth(size)).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

/**
 * The home tab: the hero, latest unlocks, Road to 62, recent games and one row of hub links, each
 * capped by HomeContentWidth for the window tier.
 */
@Composable
fun HomeGamingHubScreen(
    vm: MonarchViewModel,
    onLibraryClick: () -> Unit,
    onTimelineClick: () -> Unit,
    onAwardsClick: () -> Unit,
    onGameClick: (String) -> Unit,
) {
    // The State holder itself is kept rather than delegated, so item functions that receive
    // modelState read .value inside their own composition. The hero item reads the current value
    // directly.
    val modelState = vm.homeHub.collectAsState()
    // Expansion of the goal item is held at screen level and passed into the goal item. The
    // saveable state keeps it across configuration changes and recreation.
    val goalExpanded = rememberSaveable { mutableStateOf(false) }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The tier is recomputed whenever the measured width changes, for example on rotation or
        // window resize, and every item below is laid out for that tier.
        val tier = MonarchAdaptive.forWidth(maxWidth)
        val compact = tier == MonarchWindowSize.COMPACT
        // Items are spaced 18.dp apart and centred, so each HomeContentWidth column sits in the
        // middle once the window is wider than the cap.
        LazyColumn(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(18.dp)) {
            // The hero receives a snapshot of the hub state together with the game-click callback,
            // and reading .value here recomposes this item when the flow emits.
            item { HomeContentWidth(tier) { HomeHero(vm, modelState.value, tier, onGameClick) } }
            item { HomeGamingHubUnlocksItemContent(tier, compact, modelState) }
            // The goal item gets both the state holder and the hoisted expansion flag, so
            // expanding or collapsing it survives the item leaving the screen.
            item { HomeGamingHubGoalItemContent(tier, compact, vm, modelState, goalExpanded, onGameClick) }
            item { HomeGamingHubRecentItem(tier, compact, modelState, vm, onDetail = onGameClick, onGames = onLibraryClick) }
            item {
                HomeContentWidth(tier) {
                    // Compact windows use 16.dp side padding and the other tiers use 30.dp.
                    Row(Modifier.padding(horizontal = if (compact) 16.dp else 30.dp)) {
                        // The Library label is built from fixed text followed by
                        // RecentGamesCountText, which is fed from the same state holder.
                        TextButton(onLibraryClick) { Text("Library · "); RecentGamesCountText(modelState) }
                        TextButton(onTimelineClick) { Text("Roadmap") }
                        TextButton(onAwardsClick) { Text("Awards") }
                    }
                }
            }
        }
    }
}

// Hero banner for the current game: artwork backdrop with journey details, or the full showcase art once revealed.
@Composable
private fun HomeRevealHero(model: MonarchViewModel, game: HomeCurrentGame, achievements: Int?, size: MonarchWindowSize, openGame: () -> Unit) {
    // The game id keys the artwork load and the saved showArt flag below.
    val gameId = game.game.game.id
    val compact = size == MonarchWindowSize.COMPACT
    val journey = game.journey
    // Completed, platinum and perfect states count as complete. That choice switches the status
    // pill's flag and turns the primary button into "View Journey".
    val complete = journey.journey.completion in setOf(CompletionState.COMPLETED, CompletionState.PLATINUM, CompletionState.PERFECT)
    // Collected so a change in media readiness restarts the artwork load through the produceState
    // keys.
    val mediaReady by model.mediaReady.collectAsState()
    // Keys are gameId, size and mediaReady: a new game, a window-size change or media becoming
    // ready reloads the art. Until loadHeroMedia returns, the hero draws an empty HeroMedia().
    val art by produceState(HeroMedia(), gameId, size, mediaReady) {
        // loadHeroMedia runs on the IO dispatcher so its loading stays off the main thread; the result
        // is assigned back in the composition's scope.
        value = withContext(Dispatchers.IO) { loadHeroMedia(model, gameId, compact) }
    }
    // Keyed by gameId, so switching to another game resets the hero to the info view, while
    // rotation keeps the revealed state.
    var showArt by rememberSaveable(gameId) { mutableStateOf(false) }
    // The backdrop is 530.dp tall on compact windows, where cover and details stack vertically,
    // and 430.dp otherwise.
    MonarchArtworkBackdrop(Modifier.fillMaxWidth().height(if (compact) 530.dp else 430.dp)) {
        // The ambient art is drawn first and fills the backdrop. A null render shows the fallback
        // drawable instead.
        HeroMediaImage(art.ambient, Modifier.matchParentSize())
        // A vertical gradient scrim sits over the ambient image and below every text layer that
        // follows.
        Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color(0x58080B12), Color(0xD5080B12), Color(0xF4080B12)))))
        if (showArt) {
            // The showcase is used only when it actually holds a bitmap. Otherwise the cover is
            // shown, and HeroMediaImage falls back again if the cover is missing too.
            HeroMediaImage(art.showcase?.takeIf { it.bitmap != null } ?: art.cover, Modifier.matchParentSize())
            Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x15080B12), Color(0xE9080B12)))))
            // The showcase caption and its return button are pinned to the bottom-start corner
            // over the art.
            Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(MonarchSpacing.XL), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("SHOWCASE ART", color = MonarchColor.accentPrimary, style = MonarchType.label)
                Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.heroTitle, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // Clearing showArt returns to whichever info layout matches the tier.
                MonarchSecondaryButton("Show game info", { showArt = false })
            }
        } else if (compact) {
            // The compact layout stacks a 164×215.dp cover card above left-aligned journey
            // details.
            Column(Modifier.fillMaxSize().padding(MonarchSpacing.LG), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.CenterHorizontally) {
                MonarchArtworkCard(Modifier.width(164.dp).height(215.dp)) { HeroMediaImage(art.cover, Modifier.matchParentSize()) }
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                    MonarchPlatformBadge(journey.version.platform)
                    Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.sectionTitle, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                        // Shows the stored percentage as-is, and the same number drives the
                        // progress bar below.
                        Text("${journey.journey.percentage}% COMPLETE", color = MonarchColor.accentPrimary, style = MonarchType.label)
                        // The completion enum name is turned into a label by replacing underscores
                        // with spaces, so PLATINUM stays PLATINUM and a two-word name gains a
                        // space.
                        MonarchStatusPill(journey.journey.completion.name.replace("_", " "), complete)
                    }
                    MonarchProgressBar(journey.journey.percentage)
                    // A null count shows the "not synced" caption, while zero still shows "0
                    // verified unlocks".
                    Text(achievements?.let { "$it verified unlocks" } ?: "Trophy / achievement count not synced", color = MonarchColor.textSecondary, style = MonarchType.caption)
                    Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), verticalAlignment = Alignment.Top) {
                        // Weight 1f lets the primary button take the width left beside Reveal Art
                        // on narrow screens. The wide layout gives it no weight.
                        MonarchPrimaryButton(if (complete) "View Journey" else "Open Game", openGame, Modifier.weight(1f))
                        MonarchSecondaryButton("Reveal Art", { showArt = true })
                    }
                }
            }
        } else Row(Modifier.fillMaxSize().padding(MonarchSpacing.XXL), horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.XXL), verticalAlignment = Alignment.CenterVertically) {
            // Expanded windows get a 235×325.dp cover card and every other non-compact tier gets
            // 200×285.dp.
            MonarchArtworkCard(Modifier.width(if (size == MonarchWindowSize.EXPANDED) 235.dp else 200.dp).height(if (size == MonarchWindowSize.EXPANDED) 325.dp else 285.dp)) { HeroMediaImage(art.cover, Modifier.matchParentSize()) }
            // The detail column takes all width left after the cover card and spacing.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.LG), horizontalAlignment = Alignment.Start) {
                Text("CURRENT JOURNEY", color = MonarchColor.accentPrimary, style = MonarchType.label)
                MonarchPlatformBadge(journey.version.platform)
                Text(game.game.game.name, color = MonarchColor.textPrimary, style = MonarchType.heroTitle, maxLines = 3, overflow = TextOverflow.Ellipsis)
                Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD), verticalAlignment = Alignment.CenterVertically) {
                    Text("${journey.journey.percentage}% COMPLETE", color = MonarchColor.accentPrimary, style = MonarchType.label)
                    MonarchStatusPill(journey.journey.completion.name.replace("_", " "), complete)
                }
                MonarchProgressBar(journey.journey.percentage)
                Text(achievements?.let { "$it verified unlocks" } ?: "Trophy / achievement count not synced", color = MonarchColor.textSecondary, style = MonarchType.caption)
                Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)) {
                    MonarchPrimaryButton(if (complete) "View Journey" else "Open Game", openGame)
                    MonarchSecondaryButton("Reveal Art", { showArt = true })
                }
            }
        }
    }
}

// Artwork and trophy composables of the gaming hub screen: the hero media image,
// a trophy tile and the icon drawn inside it.

@Composable
fun HeroMediaImage(
    render: MediaRender?,
    modifier: Modifier = Modifier,
) {
    // A null render and a render without a bitmap both take the fallback branch.
    val bitmap = render?.bitmap
    if (bitmap == null) {
        // Both branches use Crop, so the image always fills the modifier's bounds and trims
        // whatever overflows.
        Image(painter = painterResource(R.drawable.artwork_fallback), contentDescription = "Cached artwork fallback", modifier = modifier, contentScale = ContentScale.Crop)
    } else {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = "Cached game artwork", modifier = modifier, contentScale = ContentScale.Crop)
    }
}

/**
 * Draws a square tile of side size with the trophy icon, a platform tag in its bottom-end corner
 * and, for unprotected cards, a one-line title beneath.
 */
@Composable
internal fun HomeTrophyTile(card: HomeTrophyCard, size: Dp) {
    Column(
        modifier = Modifier.width(size),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // The clip and the border share the 12.dp rounded shape, so the icon is cut to the same
        // outline the border draws.
        Box(
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(12.dp))
                .background(MonarchColor.surfacePrimary)
                .border(1.dp, MonarchColor.divider, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            HomeTrophyIcon(card)
            // Only the exact string "STEAM" gives "S", and any other platform value shows "PS".
            val platformLabel = if (card.platform == "STEAM") "S" else "PS"
            Text(text = platformLabel, modifier = Modifier.align(Alignment.BottomEnd).background(Color(0xC90C1527), RoundedCornerShape(5.dp)).padding(horizontal = 3.dp, vertical = 1.dp), color = Color.White, style = MonarchType.caption.copy(fontSize = 8.sp))
        }
        // Protected cards hide their title. HomeTrophyIcon also shows "?" for them, so nothing
        // about the trophy is revealed.
        if (!card.protected) {
            Text(text = card.title, color = MonarchColor.textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MonarchType.caption.copy(fontSize = 9.sp))
        }
    }
}

@Composable
private fun HomeTrophyIcon(card: HomeTrophyCard) {
    // Needed for the resource lookup by name and for the package name.
    val context = LocalContext.current
    // The name-to-resource lookup result is cached per icon name and protected flag, so
    // recomposition reuses it. Zero means no image is drawn.
    val resolvedId = remember(card.iconName, card.protected) {
        // Protected cards and null or blank names skip the lookup.
        if (card.protected || card.iconName.isNullOrBlank()) {
            0
        } else {
            // getIdentifier returns 0 when no drawable with that name exists in this package.
            val id = context.resources.getIdentifier(card.iconName, "drawable", context.packageName)
            if (id == 0) {
                0
            } else {
                try {
                    val resources = context.resources
                    val typedValue = TypedValue()
                    // With resolveRefs set to true, aliases are followed to the final resource,
                    // and typedValue.string then holds that resource's file path.
                    resources.getValue(id, typedValue, true)
                    // Only resources backed by a bitmap file are used as the icon
                    val resPath = typedValue.string?.toString()?.lowercase() ?: ""
                    if (resPath.endsWith(".webp") || resPath.endsWith(".png") || 
                        resPath.endsWith(".jpg") || resPath.endsWith(".jpeg")) {
                        id
                    } else {
                        0
                    }
                } catch (e: Throwable) {
                    0
                }
            }
        }
    }

    // Zero is the sentinel for "no usable bitmap". A resolved image fills the whole tile box and
    // is cropped to it.
    if (resolvedId != 0) {
        Image(
            painter = painterResource(resolvedId), 
            contentDescription = "Achievement icon", 
            modifier = Modifier.fillMaxSize(), 
            contentScale = ContentScale.Crop
        )
    } else {
        // "?" marks a protected trophy, and "✦" stands in for a trophy with no usable icon.
        Text(text = if (card.protected) "?" else "✦", color = MonarchColor.accentPrimary, style = MonarchType.screenTitle)
    }
}

// "Road to 120" section: the goal header, the progress card with its platinum and
// perfect-game counts, and the footnote.
@Composable
private fun HomeRoadTo120(year: Int, model: HomeHubState, onEdit: () -> Unit) {
    // The action reads SET while no goal exists and EDIT once one is stored, and both open the
    // same editor through onEdit.
    MonarchSectionHeader(title = "ROAD TO 120", subtitle = "Your annual Platinum & Perfect Games target", action = { TextButton(onClick = onEdit) { Text(if (model.goal == null) "SET" else "EDIT") } })
    Spacer(Modifier.height(MonarchSpacing.MD))
    MonarchElevatedCard(modifier = Modifier.fillMaxWidth()) {
        // Without a goal the card shows a prompt and a set button. The platform counts below
        // render in either case.
        if (model.goal == null) {
            Text("YOUR YEAR. YOUR TARGET.", color = MonarchColor.accentPrimary, style = MonarchType.sectionTitle)
            Text("Set your confirmed combined total and annual target. MONARCH won't guess your history.", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
            MonarchPrimaryButton("Set Road to 120", onEdit)
        } else {
            val goal = model.goal
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("✦", color = MonarchColor.accentPrimary, style = MonarchType.heroTitle)
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text("ROAD TO ${goal.target}", color = MonarchColor.accentPrimary, style = MonarchType.label)
                    // Shows the stored current and target values unchanged, so a current above the
                    // target appears as is, such as 130 / 120.
                    Text("${goal.current} / ${goal.target}", color = MonarchColor.textPrimary, style = MonarchType.statLarge)
                }
                // The progress fraction is scaled to a percent and truncated by toInt, so a
                // progress of 0.456 shows 45%.
                Text("${(HomeSelectionPolicy.goalProgress(goal) * 100).toInt()}%", color = MonarchColor.textSecondary, style = MonarchType.statSmall)
            }
            // The bar gets the same truncated percent as the label beside it.
            MonarchProgressBar(progress = (HomeSelectionPolicy.goalProgress(goal) * 100).toInt())
            // coerceAtLeast(0) clamps an overshoot, so 130 of 120 shows "0 remaining" rather than
            // -10.
            Text("${(goal.target - goal.current).coerceAtLeast(0)} remaining", color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
            // The year is the caller-supplied value, not derived from the goal row.
            Text("Combined total entered by you · $year", color = MonarchColor.textMuted, style = MonarchType.caption)
        }
        HorizontalDivider(color = MonarchColor.divider)
        // The two counts take equal halves of the row through weight 1f each.
        Row(horizontalArrangement = Arrangement.spacedBy(MonarchSpacing.LG), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                Text("PLAYSTATION PLATINUMS", color = MonarchColor.textMuted, style = MonarchType.caption)
                // These counts come from the hub state regardless of whether a goal is set.
                Text("${model.confirmedLocalPlatinums}", color = MonarchColor.accentPrimary, style = MonarchType.statLarge)
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM), horizontalAlignment = Alignment.Start) {
                Text("STEAM PERFECT GAMES", color = MonarchColor.textMuted, style = MonarchType.caption)
                Text("${model.confirmedLocalPerfectGames}", color = MonarchColor.accentPrimary, style = MonarchType.statLarge)
            }
        }
        Text(
            "Platform counts reflect only completion records currently in MONARCH, not your full account history.",
            color = MonarchColor.textMuted,
            style = MonarchType.caption
        )
    }
}

/**
 * A dialog that edits the target and the current count as text and reports them as integers
 * through onSave only when they pass validation.
 */
@Composable
private fun HomeGoalEditor(
    targetYear: Int,
    existing: HomePlatinumGoalRow?,
    onSave: (target: Int, current: Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on existing, so a different stored row resets both fields. A null row starts them
    // empty.
    val target = remember(existing) { mutableStateOf(existing?.target?.toString().orEmpty()) }
    val current = remember(existing) { mutableStateOf(existing?.current?.toString().orEmpty()) }
    val targetInt = target.value.toIntOrNull()
    // Empty or unparseable text becomes null, which makes the form invalid.
    val currentInt = current.value.toIntOrNull()
    // The current count may not exceed the target.
    val valid = targetInt != null && currentInt != null && targetInt in 1..100_000 && currentInt in 0..targetInt

    // Save is enabled only while valid holds, for example target 120 and current 45. A target of
    // 0, a target of 100001, or current 130 against target 120 keeps Save disabled. The non-null
    // assertions in the confirm handler rely on that check.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Road to 120 · $targetYear") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("Use your verified combined Platinum / Steam Perfect total, including games not yet imported.")
                // The length check runs on the raw input before filtering, so an edit longer than
                // 6 characters is dropped whole. Shorter input keeps only its digits, and "12a"
                // becomes "12".
                OutlinedTextField(
                    value = target.value,
                    onValueChange = { if (it.length <= 6) target.value = it.filter(Char::isDigit) },
                    singleLine = true,
                    label = { Text("120 goal") }
                )
                // Filtered exactly like the target field, so at most 6 digits reach toIntOrNull
                // and the value cannot overflow Int.
                OutlinedTextField(
                    value = current.value,
                    onValueChange = { if (it.length <= 6) current.value = it.filter(Char::isDigit) },
                    singleLine = true,
                    label = { Text("Current count") }
                )
            }
        },
        confirmButton = { TextButton(onClick = { if (valid) onSave(targetInt!!, currentInt!!) }, enabled = valid) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        containerColor = MonarchColor.surfaceElevated
    )
}

@Composable
internal fun HomeRecentGameCard(vm: MonarchViewModel, entry: HomeCurrentGame, onClick: (String) -> Unit, width: Dp) {
    // The whole card is clickable and reports the game's id rather than the entry object.
    MonarchArtworkCard(Modifier.width(width).clickable { onClick(entry.game.game.id) }) {
        // The cover box is width × 1.32 tall, so a 120.dp card gets a 158.4.dp cover above the
        // text.
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)) {
            // Cover art is taller than the card is wide.
            Box(Modifier.fillMaxWidth().height(width * 1.32f)) {
                // Requests the game's primary cover in its card-sized variant, filling the box.
                HomeCachedArtwork(
                    vm = vm,
                    gameId = entry.game.game.id,
                    slot = ArtworkSlot.PRIMARY_COVER,
                    variant = MediaVariantKind.CARD,
                    modifier = Modifier.matchParentSize()
                )
            }
            Column(
                Modifier.padding(horizontal = 3.dp),
                verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM)
            ) {
                // The name is limited to two lines with an ellipsis so cards in one row keep
                // similar heights.
                Text(
                    entry.game.game.name,
                    style = MonarchType.bodySecondary,
                    color = MonarchColor.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                MonarchPlatformBadge(entry.journey.version.platform)
                // Shows the journey percentage as stored, with no rounding or clamping here.
                Text(
                    "${entry.journey.journey.percentage}% progress",
                    style = MonarchType.caption,
                    color = MonarchColor.textSecondary
                )
            }
        }
    }
}

/**
 * Each field is null until loaded. The all-null default is the produceState initial value, so the
 * hero shows fallback drawables first. loadHeroMedia fills the fields in order: the cover always
 * uses the CARD variant; on compact windows the showcase uses SHOWCASE_PHONE and the ambient uses
 * HERO_PHONE, while otherwise both use HERO_TABLET.
 */
private data class HeroMedia(
    val cover: MediaRender? = null,
    val showcase: MediaRender? = null,
    val ambient: MediaRender? = null
)

// Loads cover, showcase and background artwork one after another.
private suspend fun loadHeroMedia(vm: MonarchViewModel, gameId: String, compact: Boolean): HeroMedia =
    HeroMedia(
        cover = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(gameId, slot = ArtworkSlot.PRIMARY_COVER, variant = MediaVariantKind.CARD),
        ),
        showcase = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(
                gameId,
                slot = ArtworkSlot.SHOWCASE_FLIP,
                variant = if (compact) MediaVariantKind.SHOWCASE_PHONE else MediaVariantKind.HERO_TABLET,
            ),
        ),
        ambient = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(
                gameId,
                slot = ArtworkSlot.AMBIENT_BACKGROUND,
                variant = if (compact) MediaVariantKind.HERO_PHONE else MediaVariantKind.HERO_TABLET,
            ),
        ),
    )
