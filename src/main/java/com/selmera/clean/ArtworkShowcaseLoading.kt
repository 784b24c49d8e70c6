package com.selmera.clean

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * All three loads start before any state is written, so a slow showcase or ambience load never
 * delays starting the others. If one await throws, the states after it stay unset.
 */
internal suspend fun loadShowcaseArtwork(
    scope: CoroutineScope,
    store: MediaDelivery,
    sourceReq: (ArtworkSlot, MediaVariantKind) -> ArtworkResolutionRequest,
    tabletDisplay: Boolean,
    cover: MutableState<MediaRender?>,
    showcase: MutableState<MediaRender?>,
    ambience: MutableState<MediaRender?>,
) {
    // The three loads run concurrently on IO; results are applied in order
    // cover, showcase, ambience as each await completes.
    val coverJob = scope.async(Dispatchers.IO) {
        store.load(sourceReq(ArtworkSlot.PRIMARY_COVER, MediaVariantKind.CARD))
    }
    val showcaseJob = scope.async(Dispatchers.IO) {
        store.load(sourceReq(ArtworkSlot.SHOWCASE_FLIP, MediaVariantKind.SHOWCASE_PHONE))
    }
    // The ambient slot picks the tablet hero variant only when tabletDisplay is true; cover and
    // showcase use fixed variants.
    val ambienceJob = scope.async(Dispatchers.IO) {
        store.load(sourceReq(
            ArtworkSlot.AMBIENT_BACKGROUND,
            if (tabletDisplay) MediaVariantKind.HERO_TABLET else MediaVariantKind.HERO_PHONE
        ))
    }
    // Awaiting in fixed order means ambience is applied only after cover and showcase, even if it
    // finished first.
    cover.value = coverJob.await()
    showcase.value = showcaseJob.await()
    ambience.value = ambienceJob.await()
}
