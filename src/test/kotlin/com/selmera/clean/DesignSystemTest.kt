/*
 * Robolectric and Compose tests for design-system tokens and components: motion durations,
 * window-size tiers, and the status pill and top bar. themed renders content inside MonarchTheme
 * with a standard motion duration of 300, under the test application's context, so the tokens read
 * the settings the test has just written. Duration checks go through the composable
 * monarchMotionMillis, the MonarchMotionPolicy.duration function, and a MotionEngine that loads a
 * stored config. Adaptive checks map widths to tiers and tiers to columns and maximum widths.
 */
package com.selmera.clean

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.selmera.clean.designsystem.components.MonarchStatusPill
import com.selmera.clean.designsystem.components.MonarchTopBar
import com.selmera.clean.designsystem.tokens.MonarchAdaptive
import com.selmera.clean.designsystem.tokens.MonarchMotionPolicy
import com.selmera.clean.designsystem.tokens.MonarchTheme
import com.selmera.clean.designsystem.tokens.MonarchWindowSize
import com.selmera.clean.designsystem.tokens.monarchMotionMillis
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {
    @get:Rule val compose = createComposeRule()

    private fun themed(content: @Composable () -> Unit) = compose.setContent {
        // LocalContext is set to the same application whose content resolver the test writes the
        // animator scale to.
        CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) { MonarchTheme(MotionConfig(standard = 300), content) }
    }

    @Test fun motionMillisUsesThemeConfigScaledBySystemSetting() {
        // The system animator scale is halved before composing, so the themed duration is scaled
        // by 0.5.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
        var millis = -1
        themed { millis = monarchMotionMillis(MotionCategory.STANDARD) }
        compose.waitForIdle()
        // The themed standard duration of 300 times the 0.5 scale gives 150.
        assertEquals(150, millis)
        // Animations turned off, or reduced motion, give zero.
        assertEquals(0, MonarchMotionPolicy.duration(MotionConfig(), MotionCategory.FAST, 0f))
        assertEquals(0, MonarchMotionPolicy.duration(MotionConfig(reducedMotion = true), MotionCategory.CINEMATIC, 1f))
        // A stored reduced-motion preference holds for a caller that passes no flag.
        val engine = MotionEngine(object : MotionConfigProvider { override suspend fun get() = MotionConfig(reducedMotion = true) })
        runBlocking { engine.initialize() }
        assertEquals(0, engine.duration(MotionCategory.STANDARD))
    }

    @Test fun adaptiveTiersFollowBreakpoints() {
        // Width 599 is compact, 600 and 839 are medium, and 840 is expanded, so each breakpoint's
        // lower bound is inclusive.
        assertEquals(
            listOf(MonarchWindowSize.COMPACT, MonarchWindowSize.MEDIUM, MonarchWindowSize.MEDIUM, MonarchWindowSize.EXPANDED),
            listOf(599, 600, 839, 840).map { MonarchAdaptive.forWidth(it.dp) },
        )
        assertEquals(listOf(1, 2, 3), MonarchWindowSize.entries.map(MonarchAdaptive::libraryColumns))
        assertEquals(listOf(640.dp, 960.dp, 1220.dp), MonarchWindowSize.entries.map(MonarchAdaptive::contentMaxWidth))
    }

    @Test fun lockedPillAndTopBarBack() {
        var backs = 0
        themed {
            // The back action only counts taps, so the test can check that exactly one was
            // delivered.
            MonarchTopBar("Game Details", null) { backs++ }
            MonarchStatusPill("Check before continuing", locked = true)
        }
        // A locked pill shows its label prefixed with the lock emoji.
        compose.onNodeWithText("🔒 Check before continuing").assertExists()
        // The back control is found by its content description "Back".
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertEquals(1, backs)
    }
}
