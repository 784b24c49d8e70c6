/*
 * Renders a spoiler-protection lab screen that sends plain command strings to the view model's
 * runSpoilerLab and redraws from the state it collects from spoilerLabState. The screen keeps only
 * two values of its own: the card awaiting confirmation and the chosen reveal scope. Everything
 * else shown, including button labels, comes from the collected state. Each card's reveal and hide
 * callbacks build commands from the card's contentId, and reveals also carry the scope name.
 * SpoilerFixtureCard reads only the card's metadata and decision to pick its text, its artwork
 * treatment and which single action button to show.
 */
package com.selmera.clean

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState

/**
 * Shared palette used by both the screen and each card; the lab's green and red status colours are
 * written inline where they are used.
 */
private val royal = Color(0xFFE5C47C)
private val muted = Color(0xFFABB2C1)
private val surface = Color(0xFF171E2D)
private val canvas = Color(0xFF090C15)

@Composable
fun SpoilerRevealScreen(vm: MonarchViewModel) {
    // Every new emission of spoilerLabState recomposes the screen, so all labels and cards follow
    // the view model without any local copy.
    val s by vm.spoilerLabState.collectAsState()
    // A non-null value shows the confirmation dialog; confirm, "Keep protected" and tapping
    // outside all set it back to null, which closes the dialog.
    var pendingReveal by remember { mutableStateOf<SpoilerLabCard?>(null) }
    // The scope lives only in this composition, not in the view model, so it returns to PERSISTENT
    // whenever the screen leaves composition.
    var revealScope by remember { mutableStateOf(RevealScope.PERSISTENT) }
    // Keyed on Unit, so "start" is sent once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.runSpoilerLab("start") }
    // Confirming builds a command such as "reveal:choice_guard:PERSISTENT:confirm", using the
    // scope selected when Reveal is pressed; the ":confirm" suffix is what sets it apart from the
    // direct reveal sent for lower-sensitivity cards.
    pendingReveal?.let { card ->
        AlertDialog(
            onDismissRequest = { pendingReveal = null },
            title = { Text("Reveal protected story details?") },
            text = { Text("This action reveals only fields approved by sensitivity, source confidence and user progress. Other fields stay protected.") },
            confirmButton = { TextButton(onClick = { vm.runSpoilerLab("reveal:${card.metadata.contentId}:${revealScope.name}:confirm"); pendingReveal = null }) { Text("Reveal") } },
            dismissButton = { TextButton(onClick = { pendingReveal = null }) { Text("Keep protected") } },
        )
    }
    // Padding is applied after verticalScroll, so the 18.dp inset scrolls with the content instead
    // of staying fixed at the edges.
    Column(Modifier.fillMaxSize().background(canvas).verticalScroll(rememberScrollState()).padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text("MONARCH  /  SPOILER & REVEAL", color = royal, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.4.sp)
        Text("Protect the story.", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        Text("Reveal only what the Platinum journey needs, when progress proves it is safe.", color = muted, fontSize = 13.sp)
        Surface(shape = RoundedCornerShape(16.dp), color = surface) {
            Column(Modifier.padding(15.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("VERIFIED FIXTURE  ·  NOT REAL GAME SPOILERS", color = royal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text("Structured local examples. No PlayStation/Steam sign-in. Real rules come from validated ResearchPackages; unverified updates never expose details.", color = muted, fontSize = 11.sp)
                // Shows the engine's health and the cached rule version together; both the wording
                // and the colour switch on engineHealthy.
                Text("Engine: ${if (s.engineHealthy) "PROTECTING" else "FAILED — PROTECT ALL"}  ·  Cached rule v${s.lastKnownGoodVersion}", color = if (s.engineHealthy) Color(0xFF8DCAB0) else Color(0xFFEC9B99), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text(s.status, color = Color.White, fontSize = 12.sp)
                // Shown only when the state reports it was restored rather than freshly seeded.
                if (s.restored) Text("RESTORED FROM ROOM — no reseed", color = royal, fontSize = 11.sp)
            }
        }
        Surface(shape = RoundedCornerShape(16.dp), color = surface) {
            Column(Modifier.padding(15.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("TRUSTED STORY CONTEXT", color = royal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                    // Each label reflects the current flag, but the same command is sent either
                    // way, so the view model decides what the press toggles.
                    SmallAction(if (s.unlockConfirmed) "Undo trophy" else "Trophy unlock", Modifier.weight(1f)) { vm.runSpoilerLab("unlock") }
                    SmallAction(if (s.cleanup) "Exit cleanup" else "Story complete", Modifier.weight(1f)) { vm.runSpoilerLab("cleanup") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                    SmallAction("Run ${s.currentRun} / NG+", Modifier.weight(1f)) { vm.runSpoilerLab("ngplus") }
                    SmallAction(if (s.trusted) "Weak signal" else "Restore trust", Modifier.weight(1f)) { vm.runSpoilerLab("weak") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                    SmallAction(if (s.freshRelease) "Mature release" else "Fresh release", Modifier.weight(1f)) { vm.runSpoilerLab("fresh") }
                    SmallAction(if (s.offline) "Offline cached" else "Online", Modifier.weight(1f)) { vm.runSpoilerLab("offline") }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                    // This is the only button whose command depends on state: "failure" while the
                    // engine is healthy, "recover" otherwise.
                    SmallAction(if (s.engineHealthy) "Fail engine" else "Restore engine", Modifier.weight(1f)) { vm.runSpoilerLab(if (s.engineHealthy) "failure" else "recover") }
                    SmallAction("Bad metadata refresh", Modifier.weight(1f)) { vm.runSpoilerLab("refreshFailure") }
                }
            }
        }
        Text("PER-ITEM REVEAL SCOPE", color = royal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
            // One chip per RevealScope entry; equality with revealScope keeps exactly one
            // selected, and underscores in the name show as spaces.
            RevealScope.entries.forEach { option ->
                FilterChip(selected = revealScope == option, onClick = { revealScope = option }, label = { Text(option.name.replace("_", " "), fontSize = 10.sp) })
            }
        }
        // Cards are still drawn below this notice, so whatever entries the state already holds
        // appear even before it is ready.
        if (!s.ready) Text("Loading trusted local spoiler rules…", color = muted)
        // High-sensitivity items ask for confirmation first; others are revealed right away.
        s.entries.forEach { card -> SpoilerFixtureCard(card, revealScope, { if (it.metadata.sensitivity >= SpoilerSensitivity.HIGH) pendingReveal = it else vm.runSpoilerLab("reveal:${it.metadata.contentId}:${revealScope.name}") }) { vm.runSpoilerLab("hide:${card.metadata.contentId}") } }
        Text("Roadmap → Spoiler policy → protected title, description, artwork, metadata and progress. This validation view uses the existing MONARCH artwork engine's packaged fallback assets.", color = muted, fontSize = 10.sp)
    }
}

/**
 * The modifier is passed through so that rows can give each button weight(1f), splitting the row
 * into equal halves.
 */
@Composable private fun SmallAction(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick, modifier = modifier, contentPadding = PaddingValues(5.dp, 2.dp)) { Text(title, fontSize = 10.sp) }
}

/**
 * onReveal receives the card back, so the screen can decide between the confirmation dialog and a
 * direct reveal.
 */
@Composable private fun SpoilerFixtureCard(card: SpoilerLabCard, scope: RevealScope, onReveal: (SpoilerLabCard) -> Unit, onHide: () -> Unit) {
    val m = card.metadata; val d = card.decision
    // Only VISIBLE and SAFE_TO_REVEAL count as visible; any other value dims the artwork and
    // colours the status label gold.
    val visible = d.visibility in setOf(RevealVisibility.VISIBLE, RevealVisibility.SAFE_TO_REVEAL)
    // Fades between full and half opacity over 130 ms; only the real image uses it, not the "?"
    // placeholder.
    val alpha by animateFloatAsState(if (visible) 1f else .5f, animationSpec = tween(130), label = "Spoiler reveal clarity")
    Surface(shape = RoundedCornerShape(16.dp), color = surface) {
        Column(Modifier.padding(15.dp).animateContentSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.SpaceBetween) {
                Text(m.contentId.replace("_", " ").uppercase(), color = royal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text(d.visibility.name, color = if (visible) Color(0xFF8DCAB0) else royal, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            // The title and description shown come from the decision, not the metadata, so
            // protection is applied before any text reaches the card.
            Text(d.displayedTitle, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(d.displayedDescription, color = muted, fontSize = 12.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // There are three artwork cases. HIDDEN_PLACEHOLDER draws a "?" box. BLURRED draws
                // the image with an 11.dp blur. Any other value draws it unblurred. Every card
                // uses the same drawable, and only VISIBLE gets the "Safe example artwork"
                // description.
                if (d.fields.imageVisibility == ArtworkProtection.HIDDEN_PLACEHOLDER) Box(Modifier.width(74.dp).height(92.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF2E3449)), contentAlignment = Alignment.Center) { Text("?", color = royal, fontSize = 28.sp) } else {
                    Image(
                        painter = painterResource(R.drawable.art_re4_cover),
                        contentDescription = if (d.fields.imageVisibility == ArtworkProtection.VISIBLE) "Safe example artwork" else "Blurred protected artwork",
                        modifier = Modifier.width(74.dp).height(92.dp).clip(RoundedCornerShape(8.dp)).then(if (d.fields.imageVisibility == ArtworkProtection.BLURRED) Modifier.blur(11.dp) else Modifier).alpha(alpha),
                        contentScale = ContentScale.Crop,
                    )
                }
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    // Shows the per-field decisions by their enum names, so the effect of the
                    // context toggles can be read field by field.
                    Text("Title ${d.fields.titleVisibility}  ·  Art ${d.fields.imageVisibility}", color = muted, fontSize = 10.sp)
                    Text("Description ${d.fields.descriptionVisibility}", color = muted, fontSize = 10.sp)
                    Text("Metadata ${d.fields.metadataVisibility}  ·  Progress ${d.fields.progressVisibility}", color = muted, fontSize = 10.sp)
                    Text(d.explanation, color = muted, fontSize = 10.sp)
                }
            }
            // Only the choice_guard card also shows its metadata's safeDescription, in gold.
            if (m.contentId == "choice_guard") Text(m.safeDescription, color = royal, fontSize = 12.sp)
            // At most one button appears. canManualReveal takes priority, so a card that is
            // visible but still revealable shows Reveal, not "Protect again". A card that is
            // neither revealable nor visible shows no button.
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) { if (d.canManualReveal) OutlinedButton(onClick = { onReveal(card) }) { Text("Reveal · ${scope.name.replace("_", " ")}") } else if (visible) OutlinedButton(onClick = onHide) { Text("Protect again") } }
        }
    }
}
