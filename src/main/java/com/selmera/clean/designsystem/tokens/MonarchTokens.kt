/*
 * Supplies the Material 3 theme and motion timing for the UI. MonarchTheme builds a dark color
 * scheme and typography from the Monarch tokens and provides the given MotionConfig through
 * LocalMonarchMotion. monarchMotionMillis, called inside that tree, reads that config plus the
 * system animator scale and hands both to MonarchMotionPolicy. Outside MonarchTheme the local
 * falls back to a default MotionConfig().
 */
package com.selmera.clean.designsystem.tokens

import android.provider.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import com.selmera.clean.MotionCategory
import com.selmera.clean.MotionConfig

/** CompositionLocal carrying the active motion config (provided by MonarchTheme). */
val LocalMonarchMotion = staticCompositionLocalOf { MotionConfig() }

/** Resolves a category's duration in millis, scaled by the system animator duration scale. */
@Composable
fun monarchMotionMillis(category: MotionCategory): Int {
    val config = LocalMonarchMotion.current
    val context = LocalContext.current
    val scale =
        remember(context) {
            // Any exception while reading the setting yields 1f, which leaves durations unscaled.
            runCatching {
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )
            }.getOrDefault(1f)
        }
    // A scale of 0 or below gives 0, otherwise the base is multiplied and truncated; a base of 300
    // at scale 0.5 gives 150.
    return MonarchMotionPolicy.duration(config, category, scale)
}

@Composable
fun MonarchTheme(
    config: MotionConfig = MotionConfig(),
    content: @Composable () -> Unit,
) {
    // Roles not set here keep the darkColorScheme defaults; there is no light scheme.
    val scheme =
        darkColorScheme(
            primary = MonarchColor.accentPrimary,
            onPrimary = MonarchColor.backgroundPrimary,
            secondary = MonarchColor.accentSecondary,
            background = MonarchColor.backgroundPrimary,
            onBackground = MonarchColor.textPrimary,
            surface = MonarchColor.surfacePrimary,
            onSurface = MonarchColor.textPrimary,
            surfaceVariant = MonarchColor.surfaceMuted,
            onSurfaceVariant = MonarchColor.textSecondary,
            error = MonarchColor.danger,
        )
    // Typography roles not listed keep Material's defaults.
    val type =
        Typography(
            displayLarge = MonarchType.display,
            headlineLarge = MonarchType.heroTitle,
            headlineMedium = MonarchType.screenTitle,
            titleLarge = MonarchType.sectionTitle,
            titleMedium = MonarchType.cardTitle,
            bodyLarge = MonarchType.bodyPrimary,
            bodyMedium = MonarchType.bodySecondary,
            labelLarge = MonarchType.button,
            labelMedium = MonarchType.label,
            labelSmall = MonarchType.caption,
        )
    // The local is static, so providing a different config recomposes all of content, not only the
    // readers.
    CompositionLocalProvider(LocalMonarchMotion provides config) {
        MaterialTheme(colorScheme = scheme, typography = type, content = content)
    }
}
