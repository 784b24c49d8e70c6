package com.selmera.clean

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText

/**
 * Waits in real time, idling the rule between looks, and fails naming what it waited for. Robolectric's own clock
 * stands still, so Compose's waitUntil would never time out.
 */
fun ComposeContentTestRule.awaitReal(what: String, condition: () -> Boolean) {
    // 200 looks 50 ms apart, plus idling, give at least 10 s.
    repeat(200) {
        waitForIdle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("never happened: $what")
}

/** Waits in real time until a node shows the text. */
fun ComposeContentTestRule.awaitText(text: String) = awaitReal("shown: $text") { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
