/*
 * Draws a platinum trophy on a Compose Canvas that is 1.12 times as tall as it is wide. Every
 * coordinate, stroke width and corner radius is a fraction of the canvas width w or height h, so
 * the figure scales with size. One shared diagonal gradient fills the handles, bowl, stem and
 * base, and shapes painted later cover earlier ones where they overlap.
 */
package com.selmera.clean

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MonarchPlatinumCup(
    modifier: Modifier = Modifier,
    size: Dp = 84.dp
) {
    // With the default 84.dp, the canvas is 84.dp wide and about 94.08.dp tall.
    Canvas(modifier = modifier.size(width = size, height = size * 1.12f)) {
        // this.size is the draw scope's pixel size, while the bare name would mean the Dp
        // parameter.
        val w = this.size.width
        val h = this.size.height

        val platinum = Brush.linearGradient(
            colors = listOf(
                Color(0xFF7C889A),
                Color(0xFFE5EDF2),
                Color(0xFF8B9AAE),
                Color(0xFFD9DFE4)
            ),
            start = Offset(w * 0.1f, 0f),
            end = Offset(w * 0.94f, h * 0.8f)
        )

        val darkPlatinum = Color(0xFF718296)

        // Cup handle; the mirrored variant is the right-hand side
        fun handlePath(mirror: Boolean): Path = Path().apply {
            // The mirrored handle uses 1 minus each left-hand x with the same y values, so 0.27
            // becomes 0.73 and 0.02 becomes 0.98.
            if (!mirror) {
                moveTo(w * 0.27f, h * 0.13f)
                cubicTo(w * 0.02f, h * 0.06f, w * 0.03f, h * 0.49f, w * 0.34f, h * 0.49f)
            } else {
                moveTo(w * 0.73f, h * 0.13f)
                cubicTo(w * 0.98f, h * 0.06f, w * 0.97f, h * 0.49f, w * 0.66f, h * 0.49f)
            }
        }

        // Handles are drawn first so the bowl painted next covers the inner ends of their thick
        // round-capped strokes.
        drawPath(handlePath(false), platinum, style = Stroke(w * 0.085f, cap = StrokeCap.Round))
        drawPath(handlePath(true), platinum, style = Stroke(w * 0.085f, cap = StrokeCap.Round))

        // The bowl has a flat rim at 0.07h and straight sides down to 0.36h, then two mirrored
        // curves that meet at (0.5w, 0.54h).
        val cup = Path().apply {
            moveTo(w * 0.22f, h * 0.07f)
            lineTo(w * 0.78f, h * 0.07f)
            lineTo(w * 0.72f, h * 0.36f)
            cubicTo(w * 0.68f, h * 0.47f, w * 0.61f, h * 0.52f, w * 0.5f, h * 0.54f)
            cubicTo(w * 0.39f, h * 0.52f, w * 0.32f, h * 0.47f, w * 0.28f, h * 0.36f)
            close()
        }

        drawPath(cup, platinum)

        drawLine(
            color = Color(0xFF526174),
            start = Offset(w * 0.28f, h * 0.1f),
            end = Offset(w * 0.72f, h * 0.1f),
            strokeWidth = w * 0.018f
        )

        // The stem is centred at 0.45w + 0.1w / 2 = 0.5w and runs from 0.52h to 0.74h, overlapping
        // the bowl bottom and the upper tier so no gaps show.
        drawRect(
            brush = platinum,
            topLeft = Offset(w * 0.45f, h * 0.52f),
            size = Size(w * 0.1f, h * 0.22f)
        )
        drawRoundRect(
            brush = platinum,
            topLeft = Offset(w * 0.34f, h * 0.71f),
            size = Size(w * 0.32f, h * 0.07f),
            cornerRadius = CornerRadius(w * 0.024f)
        )
        drawRoundRect(
            brush = platinum,
            topLeft = Offset(w * 0.22f, h * 0.8f),
            size = Size(w * 0.56f, h * 0.11f),
            cornerRadius = CornerRadius(w * 0.025f)
        )

        drawLine(
            darkPlatinum,
            Offset(w * 0.28f, h * 0.85f),
            Offset(w * 0.71f, h * 0.85f),
            strokeWidth = w * 0.018f
        )

        // The ring and the two lines after it share one colour and form a mark on the bowl face.
        drawCircle(
            color = Color(0xFF657182),
            radius = w * 0.034f,
            center = Offset(w * 0.47f, h * 0.25f),
            style = Stroke(w * 0.012f)
        )
        drawLine(
            Color(0xFF657182),
            Offset(w * 0.57f, h * 0.2f),
            Offset(w * 0.57f, h * 0.31f),
            strokeWidth = w * 0.01f
        )
        drawLine(
            Color(0xFF657182),
            Offset(w * 0.54f, h * 0.255f),
            Offset(w * 0.6f, h * 0.255f),
            strokeWidth = w * 0.01f
        )
    }
}
