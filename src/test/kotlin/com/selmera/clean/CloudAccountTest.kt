package com.selmera.clean

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import com.selmera.cloudserver.MonarchCloudServer
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

private const val STEAM_ID = "76561198000000001"

@RunWith(RobolectricTestRunner::class)
class CloudAccountTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("monarch_cloud_account", Context.MODE_PRIVATE)
    private lateinit var server: MonarchCloudServer
    private lateinit var account: MonarchCloudAccount
    private val summary = mutableStateOf<JSONObject?>(null)

    @Before
    fun start() {
        server = MonarchCloudServer.start(0, STEAM_ID, Path.of("stubs/cloud-library.json"))
        preferences.edit().putString("base", server.baseUrl()).commit()
        account = MonarchCloudAccount(context)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun steamConnectCheckSyncAndDisconnect() = runBlocking {
        val steamState = mutableStateOf("Not connected")
        // The profile passes its Activity (LocalContext).
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        steamSignIn(account, activity, steamState)
        assertEquals("Complete Steam sign-in in browser, then tap Check connection", steamState.value)
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val signIn = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("steamcommunity.com", signIn.data!!.host)

        steamCheckConnection(account, steamState, summary)
        assertEquals("Connected · Steam ID $STEAM_ID", steamState.value)
        assertEquals("Selmera", summary.value!!.getJSONObject("steam").getString("display_name"))

        assertEquals("Synced 2 Steam games", account.syncSteam())
        assertEquals(2, account.games().getJSONArray("games").length())

        steamDisconnect(account, steamState, summary)
        assertEquals("Not connected", steamState.value)
        assertFalse(summary.value!!.getJSONObject("steam").getBoolean("verified"))
        assertEquals(0, account.games().getJSONArray("games").length())
    }

    @Test
    fun playStationLinkSyncAndDisconnect() = runBlocking {
        val psnState = mutableStateOf("Checking PSN reader…")
        val onlineId = mutableStateOf("Selmera_PS")
        val code = mutableStateOf("short")
        linkPsnAndRefresh(account, code, onlineId, summary, psnState)
        assertTrue(psnState.value.startsWith("Link failed"))
        assertNull("a refused code sends nothing, so no session is made", account.token())

        code.value = "p".repeat(64)
        linkPsnAndRefresh(account, code, onlineId, summary, psnState)
        assertEquals("PlayStation verified", psnState.value)
        assertEquals("", code.value)
        assertEquals("Selmera_PS", summary.value!!.getJSONObject("playstation").getString("display_name"))

        assertEquals(2, account.psnSync().getInt("titles_received"))
        assertTrue(account.psnStatus().getBoolean("connected"))
        assertEquals("NPWR20188_00", account.psnTitles().getJSONArray("titles").getJSONObject(0).getString("np_communication_id"))

        disconnectPsn(account, summary, psnState)
        assertEquals("Not connected", psnState.value)
        assertFalse(summary.value!!.getJSONObject("playstation").getBoolean("verified"))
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
        assertNull(summary.value)
        val steamState = mutableStateOf("Not connected")
        steamCheckConnection(account, steamState, summary)
        assertEquals("Check failed: Unknown session", steamState.value)
    }
}
