/*
 * Draws one clickable hero card, rounded and bordered, that shows either a game's front info or
 * its showcase artwork. Two stacked graphics layers split the motion: the first adds an idle drift
 * and tilt only while the front face rests, and the second applies the flip angle from the shared
 * Animatable. The phase and rotation values come from state that runHeroFlip updates. With reduce
 * set, all rotation and idle motion are dropped and faceState alone picks the side.
 */
package com.selmera.clean

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

class HomeHeroContent(
    private val candidates: List<HomeCurrentGame>,
    private val selected: HomeCurrentGame,
    private val reduce: Boolean,
    private val faceState: MutableState<HeroFace>,
    private val drift: Float,
    private val smallTilt: Float,
    private val rotation: Animatable<Float, AnimationVector1D>,
    private val compact: Boolean,
    private val pressSource: MutableInteractionSource,
    private val selectFlip: () -> Unit,
    private val phaseState: MutableState<HeroMotionPhase>,
    private val vm: MonarchViewModel,
    private val model: HomeHubState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, currentId: String) {
        // Falls back to the selected game when no candidate's journey id matches currentId, so an
        // unmatched id still renders a card.
        val game = candidates.find { candidate ->
            candidate.journey.journey.id == currentId
        } ?: selected
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Drift only applies while motion is allowed, the front faces out and no flip
                    // runs. Drift is in dp, so a drift of 4 at density 2.5 moves the card 10 px.
                    translationY = if (
                        !reduce &&
                        faceState.value == HeroFace.FRONT &&
                        phaseState.value == HeroMotionPhase.IDLE
                    ) drift.dp.toPx() else 0f
                    rotationZ = if (
                        !reduce &&
                        faceState.value == HeroFace.FRONT &&
                        phaseState.value == HeroMotionPhase.IDLE
                    ) smallTilt else 0f
                }
                .graphicsLayer {
                    // The angle is read inside the layer block, so each animation frame updates
                    // the transform without recomposing the card.
                    rotationY = if (reduce) 0f else rotation.value
                    // Camera distance scales with density so the perspective depth matches across
                    // screens; at density 3 it is 84.
                    cameraDistance = 28f * density
                }
                .clip(RoundedCornerShape(if (compact) 17.dp else 21.dp))
                .border(
                    1.1.dp,
                    Color(0xFF6685A8).copy(alpha = 0.68f),
                    RoundedCornerShape(if (compact) 17.dp else 21.dp),
                )
                .clickable(
                    interactionSource = pressSource,
                    indication = null,
                ) { selectFlip() },
        ) {
            // While rotating, the showcase side shows once the front has turned away.
            val showFlipArtwork = if (reduce) {
                faceState.value == HeroFace.SHOWCASE
            } else if (
                phaseState.value == HeroMotionPhase.ROTATING
            ) {
                // Mid-flip the side is chosen by the current angle rather than faceState, so the
                // content swaps as the card passes the point frontVisibleAt reports.
                !HomeMotionRules.frontVisibleAt(rotation.value)
            } else {
                faceState.value == HeroFace.SHOWCASE
            }
            if (showFlipArtwork) {
                HomeCachedArtwork(
                    vm = vm,
                    gameId = game.game.game.id,
                    slot = ArtworkSlot.SHOWCASE_FLIP,
                    variant = if (compact) {
                        MediaVariantKind.SHOWCASE_PHONE
                    } else {
                        // Non-compact layouts reuse the tablet hero variant for the showcase side.
                        MediaVariantKind.HERO_TABLET
                    },
                    modifier = Modifier
                        .matchParentSize()
                        .graphicsLayer {
                            // During a flip the parent has turned this side past edge-on, and this
                            // extra 180 degrees cancels the mirror image it would otherwise show.
                            // At rest runHeroFlip has snapped rotation to 0, so no counter-turn is
                            // needed.
                            rotationY = if (
                                !reduce &&
                                phaseState.value == HeroMotionPhase.ROTATING
                            ) {
                                180f
                            } else {
                                0f
                            }
                        },
                )
            } else {
                HomeFrontInfo(
                    vm = vm,
                    game = game,
                    verifiedUnlocks = model.activeVerifiedUnlocks,
                    compact = compact,
                )
            }
            // The gradient is drawn after the artwork so it lies on top, darkening the showcase
            // toward the bottom; the front info gets no overlay.
            if (showFlipArtwork) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    Color(0x23040912),
                                ),
                            ),
                        ),
                )
            }
        }
    }
}
