/*
 * Renders a scrollable diagnostics screen that collects six state flows from MonarchViewModel and
 * shows them in stacked rounded panels built by DarkPanel. A header row hands back-navigation to
 * the caller through onBack. The connections panel summarises linked accounts, mappings,
 * conflicts, audit entries and checkpoints. The sandbox panel's buttons call runIdentityLab with a
 * mode string and then display fields of identityLabState, whose audit and conflict entry lists
 * fill the last two panels.
 */
package com.selmera.clean

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Palette used across the screen; the leading FF byte makes each colour fully opaque. ink is the
 * page fill and filled-button text colour, slate the panel fill, amber the heading and accent
 * colour, ivory primary text and faded secondary text.
 */
private val ink    = Color(0xFF080B13)
private val slate  = Color(0xFF161D2B)
private val ivory  = Color(0xFFF4EFE9)
private val amber  = Color(0xFFE2BE80)
private val faded  = Color(0xFFA6AFC2)

@Composable
fun IdentityDiagnosticsScreen(vm: MonarchViewModel, onBack: () -> Unit) {
    // Each collectAsState subscription lasts while this composable is in composition, and an
    // emission from any flow recomposes the screen. lab feeds the sandbox, audit and conflict
    // panels, while the other five flows feed only the connections panel.
    val lab by vm.identityLabState.collectAsState()
    val connectedAccounts by vm.linkedAccounts.collectAsState()
    val conflicts by vm.syncConflicts.collectAsState()
    val audit by vm.identityAudit.collectAsState()
    val mappings by vm.identityMappings.collectAsState()
    val checkpoints by vm.identityCheckpoints.collectAsState()
    // Modifier order matters here: background comes before verticalScroll so the ink fill covers
    // the whole viewport, and padding comes after it so the 18dp inset applies to the scrolled
    // content.
    Column(
        modifier = Modifier.fillMaxSize().background(ink)
            .verticalScroll(rememberScrollState()).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back glyph is plain Text made tappable; because padding follows clickable, the
            // 18dp gap to the title is part of the tap area.
            Text("‹", color = amber, fontSize = 29.sp,
                modifier = Modifier.clickable(onClick = onBack).padding(end = 18.dp))
            Column {
                Text("MONARCH  /  ENGINE VALIDATION", color = amber,
                    fontWeight = FontWeight.Bold, fontSize = 10.sp, letterSpacing = 2.sp)
                Text("Identity & Sync", color = ivory,
                    fontWeight = FontWeight.ExtraBold, fontSize = 26.sp)
            }
        }

        DarkPanel {
            Text("PROOF RULE", color = amber, fontWeight = FontWeight.Bold, fontSize = 12.sp)
            Text("Canonical identity always wins over suggestion. Regional variants stay separate unless length and content agree. Publisher collisions require manual resolution. Reruns reach a stable state, and crash-shaped replays must not produce duplicates.",
                color = ivory, fontSize = 12.sp)
        }

        DarkPanel {
            Text("ACTUAL ACCOUNT CONNECTIONS", color = amber,
                fontWeight = FontWeight.Bold, fontSize = 12.sp)
            // This empty-list message sits beside the forEach, which draws nothing for an empty
            // list, so exactly one of the two branches is visible.
            if (connectedAccounts.isEmpty()) {
                Text("No authenticated platform account has been linked.", color = faded, fontSize = 12.sp)
            }
            connectedAccounts.forEach { account ->
                Text("${account.platform}  •  ${account.displayName}  •  ${account.connectionState}",
                    color = ivory, fontSize = 12.sp)
            }
            // Only conflicts whose status is exactly the string "OPEN" are counted, while mappings
            // and audit count every element. For example, statuses OPEN, RESOLVED and OPEN show
            // "Conflicts: 2".
            Text(
                "Active mappings: ${mappings.size}  •  Conflicts: ${conflicts.count { it.status == "OPEN" }}" +
                    "  •  Audit entries: ${audit.size}",
                color = faded, fontSize = 11.sp
            )
            // One line is drawn per checkpoint, and a null providerCursor is shown as "none"
            // through the elvis operator.
            checkpoints.forEach { checkpoint ->
                Text("${checkpoint.accountId}: ${checkpoint.freshness}, cursor ${checkpoint.providerCursor ?: "none"}",
                    color = faded, fontSize = 11.sp)
            }
        }

        DarkPanel {
            Text("ISOLATED VALIDATION SANDBOX", color = amber,
                fontWeight = FontWeight.Bold, fontSize = 12.sp)
            Text("A temporary Room database; no live credentials and no test progress inserted into your library.",
                color = faded, fontSize = 11.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Each button only passes a mode string to runIdentityLab. The buttons are never
                // disabled, and results appear only when identityLabState emits. The label and the
                // mode can differ, so "Revoke Mapping" sends "split", "Validate Correction" sends
                // "correct" and "Run Signed Fixture" sends "outage".
                Button({ vm.runIdentityLab("full") }, Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = amber, contentColor = ink)) { Text("Full Sync", fontWeight = FontWeight.Bold) }
                OutlinedButton({ vm.runIdentityLab("incremental") }, Modifier.weight(1f)) { Text("Incremental") }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedButton({ vm.runIdentityLab("correct") }, Modifier.weight(1f)) { Text("Validate Correction") }
                OutlinedButton({ vm.runIdentityLab("split") }, Modifier.weight(1f)) { Text("Revoke Mapping") }
            }
            OutlinedButton({ vm.runIdentityLab("outage") }, Modifier.fillMaxWidth()) { Text("Run Signed Fixture") }
            // The remaining lab fields are interpolated as they are, with no formatting or null
            // handling done by this screen.
            Text(lab.phase, color = ivory, fontWeight = FontWeight.Bold, fontSize = 13.sp)
            Text("Steam: ${lab.steam}     PSN: ${lab.playstation}", color = faded, fontSize = 12.sp)
            Text(lab.groupSummary, color = ivory, fontSize = 12.sp)
            Text(lab.versionSummary, color = amber, fontSize = 12.sp)
            Text(
                "Matched mappings: ${lab.mapped}  •  Unresolved conflicts: ${lab.conflicts}  •  Audits: ${lab.audits}",
                color = faded, fontSize = 11.sp
            )
            Text("Provider checkpoint: ${lab.checkpoint}",
                color = faded, fontSize = 11.sp)
            Text("Manual correction: ${lab.correction}",
                color = amber, fontSize = 11.sp)
        }

        DarkPanel {
            Text("PROOF MODE / AUDIT", color = amber, fontWeight = FontWeight.Bold, fontSize = 12.sp)
            // These entries are plain strings shown one per line in list order; the placeholder
            // appears only while the list is empty.
            if (lab.auditEntries.isEmpty()) Text("Run Full Sync to inspect mapping decisions.", color = faded, fontSize = 11.sp)
            lab.auditEntries.forEach { Text(it, color = ivory, fontSize = 11.sp) }
        }

        DarkPanel {
            Text("CONFLICT GUARD", color = amber, fontWeight = FontWeight.Bold, fontSize = 12.sp)
            // This uses the same placeholder-or-list pattern as the audit panel, driven by
            // lab.conflictEntries.
            if (lab.conflictEntries.isEmpty()) Text("No fixture conflicts inspected yet.", color = faded, fontSize = 11.sp)
            lab.conflictEntries.forEach { Text(it, color = ivory, fontSize = 11.sp) }
        }

        Text("This is an internal validation surface. No title-only auto-merge. No credentials in the APK.",
            color = faded, fontSize = 10.sp)
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Shared card container. The content lambda receives ColumnScope, so callers can use Column-only
 * modifiers such as weight. Children are spaced 9dp apart, and because background comes before
 * padding, the slate fill also covers the 15dp inset.
 */
@Composable
private fun DarkPanel(content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth().background(slate, RoundedCornerShape(17.dp)).padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp), content = content)
}
