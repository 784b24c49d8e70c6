package com.selmera.clean.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selmera.clean.Platform
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchDepth
import com.selmera.clean.designsystem.tokens.MonarchShape
import com.selmera.clean.designsystem.tokens.MonarchSpacing
import com.selmera.clean.designsystem.tokens.MonarchType

/** Title row of a section: title, optional subtitle, optional trailing action. */
@Composable
fun MonarchSectionHeader(title: String, subtitle: String? = null, action: (@Composable () -> Unit)? = null) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the column all the width the action leaves, so a long title wraps
        // instead of pushing the action off the row.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(MonarchSpacing.XS)) {
            Text(title, color = MonarchColor.textPrimary, style = MonarchType.sectionTitle)
            if (subtitle != null) Text(subtitle, color = MonarchColor.textSecondary, style = MonarchType.bodySecondary)
        }
        // A null action adds nothing, and the header is text only.
        action?.invoke()
    }
}

/** Card-shaped panel; highlighted lifts it to the elevated surface with an accent border. */
@Composable
fun MonarchSurface(modifier: Modifier = Modifier, highlighted: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(MonarchShape.card)
    // Order matters: clip first so the background is cut to the rounded shape, border after
    // background so it draws on top, padding last so content sits inside the border.
    Column(
        modifier.clip(shape)
            .background(if (highlighted) MonarchColor.surfaceElevated else MonarchColor.surfacePrimary)
            .border(1.dp, if (highlighted) MonarchColor.accentPrimary.copy(alpha = 0.45f) else MonarchColor.divider, shape)
            .padding(MonarchSpacing.LG),
        verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM),
        content = content,
    )
}

/**
 * A MonarchSurface that is never highlighted.
 */
@Composable
fun MonarchCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    MonarchSurface(modifier, content = content)

/** Elevated panel floating above the page with the Floating depth shadow. */
@Composable
fun MonarchElevatedCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(MonarchShape.card)
    // Shadow and background take the same card shape, so the shadow follows the rounded corners.
    Column(
        modifier.shadow(MonarchDepth.Floating, shape).background(MonarchColor.surfaceElevated, shape).padding(MonarchSpacing.LG),
        verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM),
        content = content,
    )
}

@Composable
fun MonarchPrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Content uses the page background colour, so the label reads against the accent fill.
    Button(
        onClick, modifier, enabled,
        colors = ButtonDefaults.buttonColors(containerColor = MonarchColor.accentPrimary, contentColor = MonarchColor.backgroundPrimary),
    ) { Text(text, style = MonarchType.button) }
}

@Composable
fun MonarchSecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    OutlinedButton(
        onClick, modifier, enabled,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MonarchColor.textPrimary),
        border = BorderStroke(1.dp, MonarchColor.divider),
    ) { Text(text, style = MonarchType.button) }
}

/**
 * Shared by the status, platform, trophy and offline pills. Vertical padding is a fixed 5dp, not a
 * spacing token.
 */
@Composable
private fun MonarchPill(text: String, color: Color, fill: Color, edge: Color) {
    val shape = RoundedCornerShape(MonarchShape.pill)
    Text(
        text,
        Modifier.background(fill, shape).border(1.dp, edge, shape).padding(horizontal = MonarchSpacing.MD, vertical = 5.dp),
        color = color,
        style = MonarchType.caption.copy(fontWeight = FontWeight.Bold),
    )
}

/** Status pill: accent for safe states, warning colour for risks; locked adds a lock glyph. */
@Composable
fun MonarchStatusPill(text: String, accent: Boolean = false, warning: Boolean = false, locked: Boolean = false) {
    // Warning wins over accent, and locked alone is enough for the warning colour, even when
    // accent is set.
    val color = when {
        warning || locked -> MonarchColor.warning
        accent -> MonarchColor.accentPrimary
        else -> MonarchColor.textSecondary
    }
    // Fill and border are the same colour at 12% and 45% alpha, so the three tones always match.
    MonarchPill(if (locked) "🔒 $text" else text, color, color.copy(alpha = 0.12f), color.copy(alpha = 0.45f))
}

/**
 * These colours are fixed here and are not taken from MonarchColor.
 */
@Composable
fun MonarchPlatformBadge(platform: Platform) =
    MonarchPill(platform.name, Color(0xFFF2F1F1), Color(0xFF172236), Color(0xFF34445E))

@Composable
fun MonarchTrophyBadge(text: String) =
    MonarchPill("✦ $text", MonarchColor.accentSecondary, MonarchColor.accentSecondary.copy(alpha = 0.14f), MonarchColor.accentSecondary.copy(alpha = 0.45f))

@Composable
fun MonarchOfflineState() =
    MonarchPill("OFFLINE · CACHED", MonarchColor.textSecondary, MonarchColor.surfaceMuted, MonarchColor.divider)

/** Progress from 0 to 100 as a thin rounded bar. */
@Composable
fun MonarchProgressBar(progress: Int, modifier: Modifier = Modifier) {
    // Clamped before dividing, so 150 draws a full bar and -5 an empty one. 40 becomes 0.4f.
    LinearProgressIndicator(
        progress = { progress.coerceIn(0, 100) / 100f },
        modifier = modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(8.dp)),
        color = MonarchColor.accentPrimary,
        trackColor = MonarchColor.divider,
    )
}

/** Progress from 0 to 100 as a ring with the percentage in its centre. */
@Composable
fun MonarchProgressRing(progress: Int) {
    Box(Modifier.size(44.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.matchParentSize()) {
            // A stroke is centred on its path. Insetting by half the width and shrinking by the
            // full width keeps it inside the canvas: at 44dp with a 4dp stroke, the arc box is
            // 40dp, starting 2dp in.
            val width = 4.dp.toPx()
            val inset = Offset(width / 2, width / 2)
            val ring = Size(size.width - width, size.height - width)
            // Full-circle track drawn first, so the progress arc paints over it.
            drawArc(MonarchColor.divider, 0f, 360f, false, inset, ring, style = Stroke(width))
            // Starts at -90°, the top, and sweeps 3.6° per percent: 25 gives 90°, 100 gives 360°.
            drawArc(MonarchColor.accentPrimary, -90f, 3.6f * progress.coerceIn(0, 100), false, inset, ring, style = Stroke(width, cap = StrokeCap.Round))
        }
        // The label shows the raw value, not the clamped one.
        Text("$progress%", color = MonarchColor.textPrimary, style = MonarchType.caption)
    }
}

/** Static placeholder; it does not shimmer, so screens under test reach idle. */
@Composable
fun MonarchLoadingPlaceholder(modifier: Modifier = Modifier) {
    // An empty Box has no size of its own, so the caller's modifier must give it one.
    Box(modifier.clip(RoundedCornerShape(MonarchShape.card)).background(MonarchColor.surfaceMuted))
}

@Composable
fun MonarchEmptyState(title: String, body: String) {
    Column(
        Modifier.fillMaxWidth().padding(MonarchSpacing.XL),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MonarchSpacing.SM),
    ) {
        Text(title, color = MonarchColor.textPrimary, style = MonarchType.cardTitle, textAlign = TextAlign.Center)
        Text(body, color = MonarchColor.textSecondary, style = MonarchType.bodySecondary, textAlign = TextAlign.Center)
    }
}

@Composable
fun MonarchErrorState(message: String) {
    val shape = RoundedCornerShape(MonarchShape.card)
    // Same 12% fill and 45% border alpha as the pills, in the danger colour.
    Text(
        message,
        Modifier.fillMaxWidth().background(MonarchColor.danger.copy(alpha = 0.12f), shape).border(1.dp, MonarchColor.danger.copy(alpha = 0.45f), shape).padding(MonarchSpacing.LG),
        color = MonarchColor.danger,
        style = MonarchType.bodySecondary,
    )
}

/** A figure over its label. */
@Composable
fun MonarchStatTile(label: String, value: String, modifier: Modifier = Modifier) {
    MonarchSurface(modifier) {
        // Value first, so the figure sits above its label.
        Text(value, color = MonarchColor.textPrimary, style = MonarchType.statLarge)
        Text(label, color = MonarchColor.textMuted, style = MonarchType.label)
    }
}

/** Card-shaped frame for artwork; the content is drawn in a box clipped to it. */
@Composable
fun MonarchArtworkCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The clip is on the Box, so anything the content draws is cut to the card's corners.
    Box(modifier.clip(RoundedCornerShape(MonarchShape.card)).background(MonarchColor.surfaceMuted), content = content)
}

/** Hero-shaped frame for wide backdrop artwork. */
@Composable
fun MonarchArtworkBackdrop(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.clip(RoundedCornerShape(MonarchShape.hero)).background(MonarchColor.surfaceMuted), content = content)
}

/** Screen title bar; a back arrow is shown only when onBack is given. */
@Composable
fun MonarchTopBar(title: String, subtitle: String?, onBack: (() -> Unit)?) {
    Row(
        Modifier.fillMaxWidth().background(MonarchColor.backgroundPrimary).padding(horizontal = MonarchSpacing.SM, vertical = MonarchSpacing.SM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null onBack there is no button, and the title starts at the row's padding.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                // Tests find the button by this content description.
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = MonarchColor.textPrimary)
            }
        }
        Column(Modifier.padding(horizontal = MonarchSpacing.SM)) {
            Text(title, color = MonarchColor.textPrimary, style = MonarchType.sectionTitle)
            if (subtitle != null) Text(subtitle, color = MonarchColor.textMuted, style = MonarchType.caption)
        }
    }
}
