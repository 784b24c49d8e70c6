/*
 * Renders the home hero: the chosen game's artwork behind gradient scrims, a title, and a bottom
 * showcase where up to two upcoming journeys sit stacked behind the active card. HomeHero owns the
 * card state (face, motion phase, flip rotation, press state and idle drift) and hands it to
 * HomeHeroContent, which draws the card and calls the select lambda to flip it. An auto-cycle
 * effect waits a dwell time, checks again that the screen is started, unpressed, idle and
 * front-facing, then sets the phase to EXITING_UP and asks the view model for the next journey. A
 * second effect, keyed on the active id, settles that change back to IDLE. HomeFrontInfo draws the
 * card's front face, and reduced motion sets the durations used here to zero.
 */
package com.selmera.clean

import android.os.Build
import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.selmera.clean.designsystem.components.MonarchProgressBar
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchType
import com.selmera.clean.designsystem.tokens.MonarchWindowSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HomeHero(vm: MonarchViewModel, model: HomeHubState, tier: MonarchWindowSize, onDetail:(String)->Unit) {
    // Only the COMPACT tier uses the small sizes; every other tier takes the wide paddings,
    // heights and font sizes below.
    val compact=tier==MonarchWindowSize.COMPACT
    val context=LocalContext.current
    val owner=LocalLifecycleOwner.current
    // Seeded from the lifecycle state at first composition, so the auto-cycle can tell whether the
    // screen is visible before any event arrives.
    val foreground=remember{mutableStateOf(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))}
    // Each lifecycle event re-reads the current state instead of decoding the event. Being keyed
    // on owner, the observer is removed and re-added when the owner changes and is removed on
    // dispose.
    DisposableEffect(owner){val observer=LifecycleEventObserver{_,_->foreground.value=owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)};owner.lifecycle.addObserver(observer);onDispose{owner.lifecycle.removeObserver(observer)}}
    // Read once and remembered, so a settings change while the hero stays composed is not picked
    // up. A missing or unreadable setting counts as 1 (normal motion); only a scale of 0 or below,
    // such as animations turned off, sets reduced.
    val reduced=remember{val androidScale=runCatching{Settings.Global.getFloat(context.contentResolver,Settings.Global.ANIMATOR_DURATION_SCALE,1f)}.getOrDefault(1f);androidScale<=0f}
    // Either the system scale or the app's own motion config can turn motion down. The result
    // feeds every duration below and the auto-cycle eligibility check.
    val reduce=reduced||vm.graph.registry.motion.config.reducedMotion
    // Idle card motion is skipped under reduced motion and under Robolectric.
    val living=!reduce&&!Build.FINGERPRINT.contains("robolectric",ignoreCase=true)
    // A null chosen game switches the whole hero to the empty placeholder.
    val chosen=model.chosen
    // Keeps the first entry for each canonical game id, so a game with several journeys appears
    // once in the stack and in the cycle order.
    val displayCase=model.displayCase.distinctBy{it.game.game.canonicalId}
    // Keyed on the journey id, so switching journeys resets the card to FRONT. Saveable, so the
    // face survives configuration changes.
    val face=rememberSaveable(chosen?.journey?.journey?.id){mutableStateOf(HeroFace.FRONT)}
    val phase=remember{mutableStateOf(HeroMotionPhase.IDLE)}
    // Shared flip rotation, driven by runHeroFlip and read by HomeHeroContent; it starts at 0.
    val rotation=remember{Animatable(0f)}
    val scope=rememberCoroutineScope()
    val pressSource=remember{MutableInteractionSource()}
    // The press state comes from the same source handed to the card, so holding the card pauses
    // auto-cycling.
    val pressed=pressSource.collectIsPressedAsState()
    // Marks that the next change of activeId was started by the auto-cycle. Only such changes go
    // through SETTLING below.
    var nextInMotion by remember{mutableStateOf(false)}
    // Float and tilt use different periods (2200 ms and 2400 ms), so their peaks drift apart and
    // the motion does not look mechanical. Drift swings between -5 and 5, tilt between -0.2 and
    // 0.2. With motion off, both are fixed at 0.
    val (drift,smallTilt)=if(living){val transition=rememberInfiniteTransition("Living active card");val transitionDrift=transition.animateFloat(-5f,5f,infiniteRepeatable(tween(2_200,easing=EaseInOutSine),RepeatMode.Reverse),label="Active card float");val tilt=transition.animateFloat(-.2f,.2f,infiniteRepeatable(tween(2_400,easing=EaseInOutSine),RepeatMode.Reverse),label="Active card tilt");transitionDrift.value to tilt.value}else (0f to 0f)
    val activeId=chosen?.journey?.journey?.id
    // Any change to these keys cancels a pending dwell and starts it over, so a press, a flip or a
    // new journey resets the countdown.
    LaunchedEffect(activeId,foreground.value,pressed.value,face.value,phase.value,displayCase.size){
        if(HomeMotionRules.eligibleAutoCycle(displayCase.size,foreground.value,pressed.value,face.value,phase.value,reduce)){delay(HomeMotionRules.DWELL_MILLIS)
            // Conditions are checked again after the delay because state can change during the
            // dwell.
            if(foreground.value&&!pressed.value&&phase.value==HeroMotionPhase.IDLE&&face.value==HeroFace.FRONT){
                val next=HomeMotionRules.nextJourney(displayCase, activeId)
                // The phase and flag are set before the view model call, so when the new activeId
                // arrives the settle effect sees nextInMotion and treats it as an auto transition.
                if(next!=null&&next!=activeId){phase.value=HeroMotionPhase.EXITING_UP;nextInMotion=true;vm.setHomeJourney(next)}
            }
        }
    }
    // The settle takes 550 ms, or 0 under reduced motion, before returning to IDLE. A journey
    // change made elsewhere leaves nextInMotion false and skips this path.
    LaunchedEffect(activeId){if(activeId!=null&&nextInMotion){phase.value=HeroMotionPhase.SETTLING;delay(if(reduce)0L else 550L);nextInMotion=false;phase.value=HeroMotionPhase.IDLE}}
    // Taps are ignored while any motion phase other than IDLE runs, or when no game is chosen.
    val select={
        if(chosen!=null&&phase.value==HeroMotionPhase.IDLE){
            scope.launch{
                // One full turn, then the stored face alternates, so the card settles on the other face.
                runHeroFlip(reduce,rotation,phase)
                // Runs only after runHeroFlip returns. If the scope is cancelled mid-flip, the
                // stored face is not changed.
                face.value=HomeMotionRules.alternate(face.value)
            }
        }
    }
    // Compact uses a 192 dp showcase inside a 344 dp hero; wider tiers use 288 dp inside 422 dp.
    val caseHeight=if(compact)192.dp else 288.dp;val heroHeight=if(compact)344.dp else 422.dp
    BoxWithConstraints(Modifier.fillMaxWidth().height(heroHeight)){
        // On wide tiers the active card is 50 dp narrower than the hero, for example 750 dp in an
        // 800 dp box. The incoming card slides up from a fifth of its height below, while the
        // outgoing one leaves upward by its full height.
        val cardWidth=maxWidth-(if(compact)0.dp else 50.dp)
        // Ambient artwork sits behind the gradient scrims and the fixed content.
        if(chosen!=null)Crossfade(chosen.game.game.id,animationSpec=tween(if(reduce)0 else 480),label="Game ambient crossfade"){
            HomeHeroArtwork(vm,compact)(it)
        }
        // The vertical scrim ends in the page background colour, so the hero's bottom edge merges
        // into the page beneath it.
        Box(Modifier.matchParentSize().background(Brush.verticalGradient(0f to Color(0x69050B14),.48f to Color(0xA3080D17),1f to MonarchColor.backgroundPrimary)))
        // The horizontal scrim darkens the left side, where the title sits, and fades out toward
        // the right.
        Box(Modifier.matchParentSize().background(Brush.horizontalGradient(listOf(Color(0x87070C15),Color.Transparent))))
        Text("MONARCH",Modifier.align(Alignment.TopStart).padding(start=if(compact)15.dp else 24.dp,top=if(compact)27.dp else 34.dp),color=Color(0xFFF6F5F4),style=MonarchType.screenTitle.copy(fontSize=if(compact)23.sp else 31.sp,fontWeight=FontWeight.Black,letterSpacing=2.2.sp))
        // In the stack, entries 1 and 2 of displayCase are reversed so entry 2 is drawn first,
        // behind. Depth 2 is inset 14 dp per side and raised 14 dp, depth 1 by 7 dp. If only one
        // upcoming entry exists, it takes depth 2.
        if(chosen==null)Column(Modifier.align(Alignment.Center).padding(24.dp),verticalArrangement=Arrangement.spacedBy(12.dp),horizontalAlignment=Alignment.CenterHorizontally){Text("Your next journey awaits",color=MonarchColor.textPrimary,style=MonarchType.screenTitle);Text("No active game has been confirmed.",color=MonarchColor.textSecondary)}
        else{
            // Bottom-anchored showcase: upcoming cards are stacked behind the active card.
            Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start=if(compact)15.dp else 30.dp,end=if(compact)15.dp else 30.dp,bottom=if(compact)3.dp else 8.dp).height(caseHeight),contentAlignment=Alignment.Center){displayCase.drop(1).take(2).asReversed().forEachIndexed{visualIndex,item->val depth=2-visualIndex;Box(Modifier.fillMaxSize().padding(horizontal=(7*depth).dp).offset(y=(-7*depth).dp).clip(RoundedCornerShape(if(compact)17.dp else 21.dp)).background(Color(0xFF10182A)).border(1.dp,Color(0xFF364B67).copy(alpha=.65f),RoundedCornerShape(if(compact)17.dp else 21.dp))){HomeCachedArtwork(vm,item.game.game.id,ArtworkSlot.PRIMARY_COVER,MediaVariantKind.THUMBNAIL,Modifier.fillMaxSize());Box(Modifier.matchParentSize().background(Color(0xD908101B)))}}}
            // An absent journey maps to an empty key, which renders no card. The active card stands
            // at the front of the bottom showcase, cardWidth wide.
            AnimatedContent(activeId?:"",Modifier.align(Alignment.BottomCenter).padding(bottom=if(compact)3.dp else 8.dp).width(cardWidth).height(caseHeight),transitionSpec={
                slideInVertically(tween(if(reduce)0 else 540,easing=FastOutSlowInEasing)){it/5}+fadeIn(tween(if(reduce)0 else 350))togetherWith
                slideOutVertically(tween(if(reduce)0 else 400)){-it}+fadeOut(tween(if(reduce)0 else 250))
            },label="Game cards exit upward"){entrance->
            if(entrance.isNotBlank()){
                // The card shows the front info or, once flipped, the showcase art; the front
                // reads the journey's own verified unlock count.
                HomeHeroContent(displayCase,chosen,reduce,face,drift,smallTilt,rotation,compact,pressSource,select,phase,vm,model)(this,entrance)
            }
            }
        }
    }
}

/**
 * Receives the verified unlock count from the caller and passes it to the title label with null as
 * the second argument.
 */
@Composable
internal fun HomeFrontInfo(vm: MonarchViewModel, game: HomeCurrentGame, verifiedUnlocks:Int?, compact: Boolean) {
    val journey=game.journey
    Row(
        Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(Color(0xED0C1628),Color(0xEA070D17),Color(0xE807111E)))).padding(if(compact)9.dp else 17.dp),
        horizontalArrangement=Arrangement.spacedBy(if(compact)12.dp else 22.dp),
        verticalAlignment=Alignment.CenterVertically
    ) {
        // Front face: artwork on the left, game info on the right.
        Box(Modifier.width(if(compact)120.dp else 190.dp).fillMaxHeight().clip(RoundedCornerShape(11.dp)), contentAlignment=Alignment.TopStart) {
            // Uses the CARD variant here, while the stacked cards behind use the smaller THUMBNAIL
            // variant.
            HomeCachedArtwork(vm,game.game.game.id,ArtworkSlot.PRIMARY_COVER,MediaVariantKind.CARD,Modifier.fillMaxSize())
        }
        // Right column: condensed info with font hierarchy.
        Column(Modifier.weight(1f),verticalArrangement=Arrangement.spacedBy(if(compact)8.dp else 14.dp),horizontalAlignment=Alignment.Start) {
            // Platform badge — bold caption with border.
            Text(journey.version.platform.name, Modifier.background(Color(0xFF172236),RoundedCornerShape(40.dp)).border(1.dp,Color(0xFF34445E),RoundedCornerShape(40.dp)).padding(horizontal=12.dp,vertical=5.dp),color=Color(0xFFF2F1F1),style=MonarchType.caption.copy(fontWeight=FontWeight.Bold))
            // Game title — serif card title.
            Text(game.game.game.name,color=Color.White,overflow=TextOverflow.Ellipsis,maxLines=if(compact)3 else 4,style=MonarchType.cardTitle.copy(fontSize=if(compact)17.sp else 26.sp,fontWeight=FontWeight.Bold,fontFamily=FontFamily.Serif,lineHeight=if(compact)20.sp else 30.sp))
            // Journey progress.
            MonarchProgressBar(journey.journey.percentage)
            // Trophy percentage row.
            Row(horizontalArrangement=Arrangement.spacedBy(6.dp),verticalAlignment=Alignment.CenterVertically) {
                // Shows the same raw percentage that drives the progress bar, with no rounding or
                // formatting.
                Text("${journey.journey.percentage}% trophies",color=MonarchColor.textPrimary,style=MonarchType.caption)
            }
            // Title count and completion status.
            Text("✦ ${HomeMotionRules.titleCountLabel(verifiedUnlocks,null)}",color=MonarchColor.textPrimary,overflow=TextOverflow.Ellipsis,maxLines=2,style=MonarchType.label)
            // PLAYING shows "◯ In Progress" in the accent colour. Any other state shows its enum
            // name with underscores turned into spaces, so A_B reads "A B", in the success colour.
            Text(if(journey.journey.completion == CompletionState.PLAYING) "◯ In Progress" else journey.journey.completion.name.replace("_"," "),color=if(journey.journey.completion == CompletionState.PLAYING) MonarchColor.accentPrimary else MonarchColor.success,style=MonarchType.caption)
        }
    }
}
