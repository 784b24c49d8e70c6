/*
 * Renders a Compose card with the linked cloud account's status, recent Steam titles, the Steam
 * achievement unlock count and PlayStation trophy data. All displayed values live in remembered
 * state that only reloadCloudHome writes, through the setter lambdas passed to it. The data loads
 * once when the card appears. Each button then runs a sync call on the remembered coroutine scope,
 * reloads everything and records the outcome in syncMessage. Whether the Steam block and the
 * PlayStation button appear depends on the status text starting with "Connected".
 */
package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

@Composable
fun CloudHomeSection() {
    val context = LocalContext.current
    // Keyed on context, so the same account object survives recompositions and is rebuilt only if
    // the context changes.
    val account = remember(context) { MonarchCloudAccount(context) }
    val scope = rememberCoroutineScope()
    var status by remember { mutableStateOf("Checking linked account…") }
    var titles by remember { mutableStateOf(emptyList<Pair<Int, String>>()) }
    var unlocks by remember { mutableIntStateOf(0) }
    var syncMessage by remember { mutableStateOf("") }
    var psnTitles by remember { mutableStateOf(emptyList<String>()) }
    var psnStatus by remember { mutableStateOf("PlayStation not authorized") }
    // A Unit key makes this initial load run once when the card enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        reloadCloudHome(
            account,
            { status = it },
            { titles = it },
            { unlocks = it },
            { psnStatus = it },
            { psnTitles = it },
        )
    }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            "CONNECTED GAMING HISTORY",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(status, color = Color.LightGray)
        // reloadCloudHome returns early unless the status has this prefix, so titles and unlocks
        // stay empty and zero until a connected status arrives.
        if (status.startsWith("Connected")) {
            Text("Steam library · ${titles.size} recent titles shown", color = Color.White)
            titles.forEach { (id, name) ->
                Text("$name · Steam #$id", color = Color.LightGray)
            }
            Text("Verified Steam achievement unlocks loaded: $unlocks", color = Color.White)
            Button(onClick = {
                scope.launch {
                    // reloadCloudHome catches its own errors, so this catch sees failures from
                    // syncSteam only.
                    syncMessage = try {
                        account.syncSteam()
                        reloadCloudHome(
                            account,
                            { status = it },
                            { titles = it },
                            { unlocks = it },
                            { psnStatus = it },
                            { psnTitles = it },
                        )
                        "Steam library updated"
                    } catch (e: Exception) { e.message ?: "Sync failed" }
                }
            }) { Text("Sync Steam Library") }
            // The button is hidden on an empty list, so titles.first() below cannot throw for lack
            // of elements.
            if (titles.isNotEmpty()) Button(onClick = {
                scope.launch {
                    syncMessage = try {
                        // The title is taken before the sync, as the reload replaces titles.
                        val synced = titles.first()
                        // The pair's first element is the Steam app id taken from app_id.
                        account.syncAchievements(synced.first)
                        reloadCloudHome(
                            account,
                            { status = it },
                            { titles = it },
                            { unlocks = it },
                            { psnStatus = it },
                            { psnTitles = it },
                        )
                        "Achievements updated for ${synced.second}"
                    } catch (e: Exception) { e.message ?: "Achievement sync failed" }
                }
            }) { Text("Sync First Steam Title") }
        }
        Text(psnStatus, color = Color.LightGray)
        psnTitles.forEach { Text(it, color = Color.LightGray) }
        // This button is gated on the Steam account status, not on psnStatus.
        if (status.startsWith("Connected")) Button(onClick = {
            scope.launch {
                syncMessage = try {
                    // If titles_received is missing, getInt throws after the sync and reload have
                    // already run, and the message takes the PlayStation error form.
                    val result = account.psnSync()
                    reloadCloudHome(
                        account, { status = it }, { titles = it }, { unlocks = it },
                        { psnStatus = it }, { psnTitles = it },
                    )
                    "PlayStation titles synced: ${result.getInt("titles_received")}"
                } catch (e: Exception) { "PlayStation: ${e.message}" }
            }
        }) { Text("Authorize PlayStation Trophies") }
        // The message stays hidden until the first button press sets it.
        if (syncMessage.isNotBlank()) Text(syncMessage, color = Color.LightGray)
    }
}
// Refreshes account status, Steam library, achievement count and PlayStation data.
private suspend fun reloadCloudHome(
    account: MonarchCloudAccount,
    setStatus: (String) -> Unit,
    setTitles: (List<Pair<Int, String>>) -> Unit,
    setUnlocks: (Int) -> Unit,
    setPsnStatus: (String) -> Unit,
    setPsnTitles: (List<String>) -> Unit,
) {
    try {
        val accountStatus = account.status()
        setStatus(accountStatus)
        // Returning here leaves titles, unlocks and PlayStation state at whatever they held
        // before.
        if (!accountStatus.startsWith("Connected")) return
        val libraryJson = account.games().getJSONArray("games")
        // The whole array is mapped before it is cut down, so 25 games yield 10 pairs. A game
        // without app_id throws, and the outer catch then replaces the status.
        setTitles((0 until libraryJson.length()).map {
            val item = libraryJson.getJSONObject(it)
            item.getInt("app_id") to item.optString("name", "Steam game")
        }.take(10))
        val achievementJson = account.achievements().getJSONArray("achievements")
        var verifiedUnlocks = 0
        for (index in 0 until achievementJson.length()) {
            val item = achievementJson.getJSONObject(index)
            // optInt defaults to 0, so entries without achieved are not counted. For example,
            // values 1, 0, 1 give 2.
            if (item.optInt("achieved") == 1) verifiedUnlocks += 1
        }
        setUnlocks(verifiedUnlocks)
        // The nested try keeps a PlayStation failure from replacing the Steam status with "Cloud
        // unavailable".
        try {
            val psn = account.psnStatus()
            setPsnStatus(
                if (psn.optBoolean("connected")) "PlayStation trophy tracking active"
                else "PlayStation: ${psn.optString("status")}"
            )
            // When not connected, psnTitles is not cleared and keeps any earlier list.
            if (psn.optBoolean("connected")) {
                val trophyTitles = account.psnTitles().getJSONArray("titles")
                // Here take runs before map, so only the first 10 entries are read at all.
                setPsnTitles((0 until trophyTitles.length()).take(10).map {
                    trophyTitles.getJSONObject(it).getString("title_name")
                })
            }
        } catch (e: Exception) { setPsnStatus("PlayStation not authorized") }
    } catch (e: Exception) { setStatus("Cloud unavailable: ${e.message}") }
}
