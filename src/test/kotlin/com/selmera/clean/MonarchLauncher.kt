package com.selmera.clean

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part of a start, run by the README's start command (not a test: its name does not end in Test).
 * Robolectric plays Android: it builds MainActivity and drives its lifecycle; the content that setContent kept is
 * shown in a Compose window until the window is closed. `-Dmonarch.cloud=<url>` points the cloud account setting
 * at a server on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class MonarchLauncher {
    @Test
    fun launch() {
        // RobolectricTestRunner sets java.awt.headless=true when it loads; a window needs it false.
        System.setProperty("java.awt.headless", "false")
        MainThread.start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the setting exists before MainActivity is built and
        // reads it.
        System.getProperty("monarch.cloud")?.let { app.getSharedPreferences("monarch_cloud_account", 0).edit().putString("base", it).commit() }
        // setup() drives the activity through create, start and resume, so its content is set.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Closing the window then returns from launch instead of ending the JVM; application
        // blocks until exitApplication.
        application(exitProcessOnExit = false) {
            // A null content shows an empty window rather than failing.
            Window(onCloseRequest = ::exitApplication, title = activity.getString(R.string.app_name)) { activity.content?.invoke() }
        }
    }
}
