/*
 * Renders a scrolling roadmap screen driven entirely by the view model's roadmapLabState flow.
 * Every user action goes back to vm.runRoadmapLab as a string command, and the screen changes only
 * when the view model publishes a new state. A "start" command is sent when the screen enters
 * composition. Until the state reports ready, only the phase text is shown; after that, cards show
 * the current position, safety, the visible step window, proof details, run count, missing items
 * and refresh status. The only local state is the id of a step whose reveal awaits confirmation,
 * and it drives a dialog.
 */
package com.selmera.clean

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Palette shared by the screen and its two private helpers; midnight fills the page background and
 * cardSurface fills each card.
 */
private val midnight = Color(0xFF090C15)
private val cardSurface = Color(0xFF171E2D)
private val royal = Color(0xFFE5C47C)
private val ivory = Color(0xFFF0F1F7)
private val muted = Color(0xFFABB2C1)

@Composable
fun RoadmapIntelligenceScreen(vm: MonarchViewModel) {
    // collectAsState recomposes the screen whenever the view model emits a new state, and every
    // card below reads from this one snapshot.
    val s by vm.roadmapLabState.collectAsState()
    // Id of the step waiting for reveal confirmation; null means no dialog. Plain remember keeps
    // it only across recompositions, so a configuration change drops a pending confirmation.
    var pendingMajor by remember { mutableStateOf<String?>(null) }

    // The dialog shows whenever pendingMajor is non-null, and every button path resets it to null
    // so the dialog closes. Confirming sends "reveal-confirmed:<id>", a different command from the
    // direct "reveal:<id>" used for lower sensitivity.
    pendingMajor?.let { id ->
        AlertDialog(
            onDismissRequest = { pendingMajor = null },
            title = { Text("Reveal major-story note?") },
            text = { Text("This proof contains high-sensitivity story guidance and requires explicit confirmation.") },
            confirmButton = {
                TextButton(onClick = { vm.runRoadmapLab("reveal-confirmed:$id"); pendingMajor = null }) {
                    Text("Confirm reveal")
                }
            },
            dismissButton = { TextButton(onClick = { pendingMajor = null }) { Text("Keep hidden") } },
        )
    }

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition; leaving and returning sends "start" again.
    LaunchedEffect(Unit) { vm.runRoadmapLab("start") }

    // verticalScroll comes before padding, so the 18.dp padding belongs to the scrolled content
    // rather than shrinking the viewport.
    Column(
        Modifier.fillMaxSize().background(midnight).verticalScroll(rememberScrollState()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(13.dp),
    ) {
        SectionCaption("MONARCH / ROADMAP INTELLIGENCE")
        Text("Your Platinum Journey", color = ivory, fontSize = 27.sp, fontWeight = FontWeight.ExtraBold)
        Text("Safe local roadmap window • structured research • offline-first", color = muted, fontSize = 12.sp)

        RoyalCard {
            SectionCaption("SPOILER-SAFE GUIDANCE")
            Text("Only the next safe steps are shown; protected details stay hidden until you ask.", color = muted, fontSize = 11.sp)
        }

        // While the view model is not ready, the phase string is the only status shown and none of
        // the action buttons exist yet.
        if (!s.ready) {
            RoyalCard { Text(s.phase, color = ivory) }
        } else {
            RoyalCard {
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                    Column { SectionCaption("YOU ARE HERE"); Text(s.currentSafeTitle, color = ivory, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
                    Text("ROUTE v${s.roadmapVersion}", color = royal, fontSize = 12.sp)
                }
                Text("ResearchPackage v${s.researchVersion} • ${s.releaseState} / ${s.confidence}", color = muted, fontSize = 10.sp)
                // Shown only when the state was loaded from local storage rather than seeded
                // fresh.
                if (s.restoredFromDisk) Text("RESTORED FROM LOCAL ROOM • no reseed", color = Color(0xFF8DCAB0), fontSize = 10.sp, fontWeight = FontWeight.Bold)
                Text(s.freshNotice, color = muted, fontSize = 10.sp)
                Text("Validation: ${s.validation} • ${if (s.offline) "LOCAL CACHE" else "ONLINE"}", color = Color(0xFF8DCAB0), fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }

            RoyalCard {
                SectionCaption("SAFE TO CONTINUE")
                // The enum name becomes the label with underscores turned into spaces, e.g.
                // DO_THIS_FIRST becomes "DO THIS FIRST" in gold, POINT_OF_NO_RETURN is red, and
                // every other value is green.
                Text(s.safety.name.replace("_", " "), color = when (s.safety) { SafetyState.DO_THIS_FIRST -> royal; SafetyState.POINT_OF_NO_RETURN -> Color(0xFFEC9B99); else -> Color(0xFF8DCAB0) }, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(s.safetyText, color = muted, fontSize = 12.sp)
                Text("Limited evidence does not mean 100% safe.", color = muted, fontSize = 10.sp)
            }

            // weight(1f) on both buttons splits the row width equally between them.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedButton(onClick = { vm.runRoadmapLab("advance") }, modifier = Modifier.weight(1f)) { Text("Complete next") }
                OutlinedButton(onClick = { vm.runRoadmapLab("reroute") }, modifier = Modifier.weight(1f)) { Text("Reroute") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // A single button toggles the mode: it sends "route" while cleanup is on and
                // "cleanup" otherwise, and its label follows s.cleanup.
                OutlinedButton(onClick = { vm.runRoadmapLab(if (s.cleanup) "route" else "cleanup") }, modifier = Modifier.weight(1f)) { Text(if (s.cleanup) "Show route" else "Cleanup Mode", fontSize = 11.sp) }
                OutlinedButton(onClick = { vm.runRoadmapLab("fresh") }, modifier = Modifier.weight(1f)) { Text("Fresh Release") }
            }

            RoyalCard {
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                    SectionCaption(if (s.cleanup) "CLEANUP / REMAINING TASKS" else "LOCAL ROADMAP WINDOW")
                    Text("NEXT ${s.visibleSteps.size}", color = muted, fontSize = 10.sp)
                }
                if (s.visibleSteps.isEmpty()) Text("Nothing left in this view.", color = muted)
                s.visibleSteps.forEachIndexed { index, step ->
                    if (index > 0) HorizontalDivider(color = Color(0xFF30394A))
                    // Projections are matched to steps by list position, not by id. getOrNull
                    // yields null when the projection list is shorter; the title then falls back
                    // to step.safeTitle, and no warning or reveal button appears.
                    val presentation = s.projections.getOrNull(index)
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // One-based index padded to two digits, e.g. index 0 shows "01" and
                            // index 11 shows "12".
                            Text((index + 1).toString().padStart(2, '0'), color = royal, fontSize = 20.sp)
                            Spacer(Modifier.width(10.dp))
                            Column(Modifier.weight(1f)) {
                                Text(presentation?.title ?: step.safeTitle, color = ivory, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                                Text("Chapter ${step.recommendedChapter} • ${step.kind} • ${presentation?.visibility}", color = muted, fontSize = 10.sp)
                            }
                            if (step.id in s.completed) Text("✓", color = Color(0xFF8DCAB0), fontSize = 22.sp)
                        }
                        presentation?.safeWarning?.let { Text(it, color = royal, fontSize = 11.sp) }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Platform-detected steps get no checkbox. For others the checked
                            // value comes from s.completed, not local state, so a tap shows only
                            // after the view model handles "toggle:<id>" and emits new state.
                            if (step.detection != TaskDetection.PLATFORM_DETECTED) {
                                Checkbox(checked = step.id in s.completed, onCheckedChange = { vm.runRoadmapLab("toggle:${step.id}") })
                                Text("Confirmed locally", color = muted, fontSize = 11.sp)
                            } else Text("Platform-detectable; not a required manual checklist", color = muted, fontSize = 10.sp)
                            Spacer(Modifier.weight(1f))
                            // Sends "proof:<id>"; the resulting explanation appears in the proof
                            // card below rather than inline.
                            TextButton(onClick = { vm.runRoadmapLab("proof:${step.id}") }) { Text("Why now?") }
                        }
                        // High-sensitivity spoilers go through the confirmation dialog instead of revealing directly.
                        if (presentation?.visibility in setOf(RevealVisibility.HIDDEN, RevealVisibility.BLURRED))
                            // Enum >= compares declaration order, so any sensitivity at or after
                            // HIGH opens the dialog; a null spoiler defaults to MAJOR_STORY. Lower
                            // values reveal immediately. A null presentation never reaches here,
                            // because null is not in the visibility set.
                            TextButton(onClick = { if ((presentation?.spoiler ?: SpoilerSensitivity.MAJOR_STORY) >= SpoilerSensitivity.HIGH) pendingMajor = step.id else vm.runRoadmapLab("reveal:${step.id}") }) { Text("Reveal protected proof") }
                    }
                }
            }

            RoyalCard {
                SectionCaption("PROOF MODE / WHY NOW?")
                val proof = s.proof
                // A placeholder is shown while the state carries no proof.
                if (proof == null) Text("Select a step to inspect the reasoning.", color = muted) else {
                    Text(proof.title, color = ivory, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    if (!proof.fullyRevealed) Text("Sensitive proof is protected. The minimum verified instruction remains visible.", color = royal, fontSize = 11.sp)
                    proof.safeWarning?.let { Text(it, color = royal, fontSize = 11.sp) }
                    // joinToString uses ", " between items; an empty list joins to "" and ifBlank
                    // turns it into "none".
                    Text("Requirements: ${proof.requirements.joinToString().ifBlank { "none" }}", color = muted, fontSize = 11.sp)
                    Text("Best time: ${proof.timing}", color = muted, fontSize = 11.sp)
                    Text("Confidence: ${proof.confidence}", color = royal, fontSize = 11.sp)
                    Text("Risk: ${proof.risk}", color = muted, fontSize = 11.sp)
                    proof.evidence.forEach { Text(it, color = muted, fontSize = 10.sp) }
                }
            }

            RoyalCard {
                SectionCaption("MULTI-RUN / DIFFICULTY GUARD")
                // A null run count is shown as UNRESOLVED instead of a number.
                Text("Verified fixture minimum: ${s.actualRuns?.toString() ?: "UNRESOLVED"} runs", color = ivory, fontSize = 12.sp)
                Text("Carry-over, resetting prerequisites and difficulty stacking are validated before publication.", color = muted, fontSize = 11.sp)
            }

            RoyalCard {
                SectionCaption("MISSING ITEM RESOLVER")
                // The 50 is fixed text; only the missing count comes from state. At most three
                // missing entries are listed, and the collect button is disabled when the list is
                // empty.
                Text("50 fixture items • ${s.missing.size} uncertain / missing", color = ivory, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                s.missing.take(3).forEach { Text("${it.itemId} • ${it.state} • ${it.locationCue}", color = muted, fontSize = 11.sp) }
                OutlinedButton(onClick = { vm.runRoadmapLab("collect") }, enabled = s.missing.isNotEmpty()) { Text("Collect next known-safe") }
            }

            RoyalCard {
                SectionCaption("FRESH RELEASE / LAST KNOWN GOOD")
                Text(s.phase, color = ivory, fontSize = 12.sp)
                Text("Previous validated publications retained: ${s.routeHistory}", color = muted, fontSize = 11.sp)
                Text(s.lastRefresh, color = muted, fontSize = 11.sp)
                Text("Last Known Good: ${s.lastKnownGoodPublicationId ?: "not published"}", color = muted, fontSize = 10.sp)
                // Sends "failure" so the view model can exercise its failed-refresh path; the
                // resulting phase and last-known-good values show in this same card.
                OutlinedButton(onClick = { vm.runRoadmapLab("failure") }) { Text("Simulate failed refresh") }
            }
        }

        Text("Artwork uses MONARCH's existing Media Engine fallback; no separate image provider.", color = muted, fontSize = 10.sp)
    }
}

/**
 * Gold, bold, letter-spaced caption used as the heading inside each card and above the title.
 */
@Composable private fun SectionCaption(text: String) = Text(text, color = royal, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.5.sp)

/**
 * The content lambda runs in ColumnScope, so card children stack with 9.dp spacing on a rounded,
 * full-width surface and can use column modifiers.
 */
@Composable private fun RoyalCard(content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.fillMaxWidth().background(cardSurface, RoundedCornerShape(17.dp)).padding(15.dp), verticalArrangement = Arrangement.spacedBy(9.dp), content = content)
