package com.selmera.clean

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.selmera.cloudserver.MonarchCloudServer
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stub server is started with this ID, and the connected text must show it.
 */
private const val STEAM_ID = "76561198000000001"

@RunWith(RobolectricTestRunner::class)
class CloudAccountTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("monarch_cloud_account", Context.MODE_PRIVATE)
    private lateinit var server: MonarchCloudServer
    private lateinit var account: MonarchCloudAccount
    private val summary = mutableStateOf<JSONObject?>(null)
    // The profile passes its Activity (LocalContext) to the sections.
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
        server = MonarchCloudServer.start(0, STEAM_ID, Path.of("stubs/cloud-library.json"))
        // Written before the account is made, so the account sees the stub server's address.
        preferences.edit().putString("base", server.baseUrl()).commit()
        account = MonarchCloudAccount(context)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun steamSection() {
        val steamState = mutableStateOf("Not connected")
        compose.setContent {
            val scope = rememberCoroutineScope()
            Column { with(ShellProfileSteamContent(scope, account, activity, summary, steamState, mutableStateOf(0))) { Content() } }
        }
        compose.onNodeWithText("Connect Steam").performClick()
        compose.awaitReal("the Steam sign-in prompt") { steamState.value == "Complete Steam sign-in in browser, then tap Check connection" }
        @Suppress("DEPRECATION")
        val signIn = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("steamcommunity.com", signIn.data!!.host)

        compose.onNodeWithText("Check connection").performClick()
        await("Connected · Steam ID $STEAM_ID")
        await("Steam · Selmera")
        syncAndAwait("Sync Steam library", "Verified cloud library: 2 games")

        compose.onNodeWithText("Disconnect Steam").performClick()
        await("Steam · not linked")
        assertEquals("Not connected", steamState.value)
        assertEquals(0, runBlocking { account.games() }.getJSONArray("games").length())
    }

    @Test
    fun playStationSection() {
        val psnState = mutableStateOf("Checking PSN reader…")
        compose.setContent {
            val scope = rememberCoroutineScope()
            Column { with(ShellProfileAccountContent(activity, scope, account, summary, mutableStateOf(""), psnState, mutableStateOf(""))) { Content() } }
        }
        compose.onNodeWithText("Information review").performTextInput("Selmera_PS")
        compose.onNodeWithText("Confirmation").performTextInput("short")
        compose.onNodeWithText("Link PlayStation independently").performClick()
        compose.awaitReal("Link failed") { psnState.value.startsWith("Link failed") }
        assertNull("a refused code sends nothing, so no session is made", account.token())

        // A 64-character code passes where "short" was refused.
        compose.onNodeWithText("Confirmation").performTextInput("p".repeat(64))
        compose.onNodeWithText("Link PlayStation independently").performClick()
        await("PlayStation verified")
        await("PlayStation · Selmera_PS")
        syncAndAwait("Sync PlayStation trophies", "Synced 2 PlayStation titles")
        assertTrue(runBlocking { account.psnStatus() }.getBoolean("connected"))

        compose.onNodeWithText("PSN profile privacy instructions").performClick()
        assertEquals("www.playstation.com", shadowOf(activity).nextStartedActivity.data!!.host)
        compose.onNodeWithText("Disconnect PlayStation").performClick()
        await("Not connected")
        await("PlayStation · not linked")
    }

    private fun await(text: String) = compose.awaitText(text)

    // A sync refreshes the summary after its text shows; a disconnect sent before that refresh lands would race it.
    private fun syncAndAwait(button: String, text: String) {
        val before = summary.value
        compose.onNodeWithText(button).performClick()
        await(text)
        // Reference check: a refreshed summary is a new object even if it is equal.
        compose.awaitReal("the summary refresh after $button") { summary.value !== before }
    }

    @Test
    fun errorsReachTheCaller() = runBlocking {
        // No token: the client's own message, and no call made.
        assertEquals("Connect Steam first", assertThrows(IllegalStateException::class.java) { runBlocking { account.games() } }.message)
        assertEquals("Not connected", account.status())
        // A session without Steam: the server's error body becomes the message.
        account.summary()
        assertEquals("Steam not connected", assertThrows(IllegalStateException::class.java) { runBlocking { account.syncSteam() } }.message)
        // A session the server does not know: refreshConnections throws and the summary stays.
        preferences.edit().putString("token", "stale").commit()
        assertEquals("Unknown session", assertThrows(IllegalStateException::class.java) { runBlocking { refreshConnections(account, summary) } }.message)
        // The failed refresh leaves the summary at its earlier null.
        assertNull(summary.value)
        val steamState = mutableStateOf("Not connected")
        // The check catches the failure and writes its message into the state instead of throwing.
        steamCheckConnection(account, steamState, summary)
        assertEquals("Check failed: Unknown session", steamState.value)
        // Sign-in from a context that is not an activity still opens the browser chooser.
        preferences.edit().remove("token").commit()
        // The application context, not an activity.
        steamSignIn(account, context, steamState)
        assertEquals("Complete Steam sign-in in browser, then tap Check connection", steamState.value)
    }
}
