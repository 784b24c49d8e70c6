package com.selmera.clean

// Loads cover, showcase and background artwork one after another.
private suspend fun loadFinalHeroMedia(vm: MonarchViewModel, gameId: String, compact: Boolean): FinalHeroMedia =
    FinalHeroMedia(
        cover = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(gameId, slot = ArtworkSlot.PRIMARY_COVER, targetKind = MediaVariantKind.CARD),
        ),
        showcase = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(
                gameId,
                slot = ArtworkSlot.SHOWCASE_FLIP,
                targetKind = if (compact) MediaVariantKind.SHOWCASE_PHONE else MediaVariantKind.HERO_TABLET,
            ),
        ),
        background = vm.graph.mediaDelivery.load(
            ArtworkResolutionRequest(
                gameId,
                slot = ArtworkSlot.AMBIENT_BACKGROUND,
                targetKind = if (compact) MediaVariantKind.HERO_PHONE else MediaVariantKind.HERO_TABLET,
            ),
        ),
    )
