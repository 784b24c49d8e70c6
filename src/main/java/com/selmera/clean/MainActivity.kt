/*
 * Hosts the app's Compose UI: the activity obtains one MonarchViewModel built over an AppGraph and
 * hands it to the shell, and the screens here read state through the view model's graph registry.
 * MotionScreen turns the registry's motion tokens into a duration and an easing curve for a card
 * animation. DiagnosticsScreen collects the health and diagnostic state flows of Room, of the
 * artwork media and of each registered engine, and shows one status card per source. Its buttons
 * call the view model to push artwork into and out of the ERROR state, so each card's status can
 * be watched changing.
 */
package com.selmera.clean

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.selmera.clean.designsystem.tokens.MonarchTheme
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The start: one AppGraph per view model, kept in the Activity's ViewModelStore so a configuration
 * change does not reopen the database or restart the startup work.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initializer runs only when the store has no MonarchViewModel yet, so a recreated
        // activity gets the existing instance; applicationContext keeps the graph from holding on
        // to an activity that is destroyed and recreated.
        val vm = ViewModelProvider.create(this, viewModelFactory { initializer { MonarchViewModel(AppGraph(applicationContext)) } })[MonarchViewModel::class]
        setContent { MonarchTheme { MonarchShell(vm) } }
    }
}

@Composable
fun MotionScreen(vm: MonarchViewModel) {
    // Plain remember, not rememberSaveable, so both the expanded and reduced-motion flags reset to
    // false when the activity is recreated.
    val expanded = remember { mutableStateOf(false) }
    val reduced = remember { mutableStateOf(false) }
    // Read on every recomposition, so flipping the reduced switch changes the tween used by the
    // next toggle but does not restart a running animation.
    val duration = vm.graph.registry.motion.duration(MotionCategory.STANDARD, reduced.value)
    // The when is an expression with no else branch, so any new easing token must get a mapping
    // here before the code compiles.
    val easing: Easing = when (vm.graph.registry.motion.config.easing(MotionCategory.STANDARD)) {
        MotionEasingToken.STANDARD -> FastOutSlowInEasing
        MotionEasingToken.GENTLE -> LinearOutSlowInEasing
        MotionEasingToken.DRAMATIC -> FastOutLinearInEasing
    }
    // The target is only 0 or 1. Pressing the button mid-animation retargets from the current
    // progress rather than jumping.
    val progress by animateFloatAsState(if (expanded.value) 1f else 0f, tween(duration, easing = easing), label = "Motion demo")
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Header("Motion Engine", "Compose transition driven by local duration/easing tokens")
        AppCard {
            Text("STANDARD: $duration ms", color = gold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(reduced.value, { reduced.value = it })
                Spacer(Modifier.width(10.dp))
                Text("Reduced motion")
            }
            // Height and corner radius follow progress: at 0 the card is 96dp tall with 22dp
            // corners, at 0.5 it is 144dp with 16dp, at 1 it is 192dp with 10dp. The colour and
            // the label switch at once with expanded and are not animated.
            Box(
                Modifier.fillMaxWidth()
                    .height((96 + 96 * progress).dp)
                    .clip(RoundedCornerShape((22 - 12 * progress).dp))
                    .background(if (expanded.value) Color(0xFF57462E) else Color(0xFF2E3C58)),
                contentAlignment = Alignment.Center,
            ) { Text(if (expanded.value) "Expanded / cinematic depth" else "Collapsed card", fontWeight = FontWeight.Bold) }
            Button({ expanded.value = !expanded.value }) { Text("Animate card") }
        }
    }
}

@Composable
fun DiagnosticsScreen(vm: MonarchViewModel) {
    val room by vm.room.collectAsState()
    // Artwork health is used only to choose which of the two buttons below is enabled.
    val artwork by vm.graph.registry.media.health.collectAsState()
    LazyColumn(contentPadding = PaddingValues(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Header("System Diagnostics", "Every layer reports health independently") }
        item { StatusCard("Room", room, vm.graph.registry.roomDiagnostic.collectAsState().value) }
        // Keying by engine.key keeps each row's collected state tied to its engine when the list
        // changes. LazyColumn requires these keys to be unique.
        items(vm.graph.registry.engines, key = { it.key }) { engine ->
            val h by engine.health.collectAsState()
            val d by engine.diagnostic.collectAsState()
            StatusCard(engine.key, h, d)
        }
        item {
            AppCard {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The enabled conditions are complementary, so exactly one of the two buttons
                    // can be pressed for any status.
                    Button(vm::failArtwork, Modifier.weight(1f), enabled = artwork != EngineStatus.ERROR) { Text("Break artwork") }
                    OutlinedButton(vm::restoreArtwork, Modifier.weight(1f), enabled = artwork == EngineStatus.ERROR) { Text("Recover") }
                }
                Text("When artwork fails, local games and Room must remain available. Sample artwork falls back safely.", color = secondary, fontSize = 12.sp)
            }
        }
    }
}

@Composable
private fun StatusCard(name: String, status: EngineStatus, description: String) {
    AppCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(name, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // READY is shown in green and ERROR in red. Every other status falls through to gold.
            Text(status.name, color = if (status == EngineStatus.READY) Color(0xFF88D6B4) else if (status == EngineStatus.ERROR) Color(0xFFE99694) else gold, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Text(description, color = secondary, fontSize = 12.sp)
    }
}

@Composable
private fun Header(title: String, subtitle: String? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("MONARCH  /  V2 FOUNDATION", color = gold, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
        Text(title, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
        // A null subtitle drops the line entirely rather than leaving an empty gap.
        if (subtitle != null) Text(subtitle, color = secondary, fontSize = 13.sp)
    }
}

@Composable
private fun AppCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first, so sizing such as weight applies to the outer box.
    // Padding comes after the background, so the panel colour fills the padded area too.
    Column(
        modifier.clip(RoundedCornerShape(18.dp)).background(panel).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content,
    )
}

private val background = Color(0xFF090C15)
/**
 * Shared palette: panel fills every AppCard, gold marks the header tag, the duration and non-final
 * statuses, and secondary tints subtitles and descriptions.
 */
private val panel = Color(0xFF191E2D)
private val gold = Color(0xFFE5C47C)
private val secondary = Color(0xFF9CA5B6)
