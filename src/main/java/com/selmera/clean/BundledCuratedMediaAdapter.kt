/*
 * Serves a fixed, in-memory media catalog for three games. approvedAssets emits one asset per game
 * and slot (9), approvedVariants emits seven variants per game (21), and initialSelections emits
 * one selection per game and slot (9). All three join through ids of the form "game:raw", such as
 * "re4:cover", which variants and selections use to point at an asset. Every call rebuilds the
 * lists from immutable data, so no state is shared or changed.
 */
package com.selmera.clean

class BundledCuratedMediaAdapter : CuratedMediaSourceAdapter {
    override val adapterId = "bundled-approved-v1"
    /**
     * This order sets the output order, and each entry needs a key in specs or requireNotNull in
     * approvedAssets throws.
     */
    private val games = listOf("re4", "batman", "blackflag")
    private val specs = mapOf(
        "re4" to Pair(ArtworkSourceType.STEAM_PLATFORM_CURATED, "steam:2050650:resident-evil-4"),
        "batman" to Pair(ArtworkSourceType.STEAM_PLATFORM_CURATED, "steam:35140:batman-arkham-asylum"),
        "blackflag" to Pair(ArtworkSourceType.OWNER_APPROVED_PROMO, "owner:ACBFR:standard-edition")
    )
    /**
     * The raw name becomes the id suffix, and initialSelections uses the slot.
     */
    private val slots = listOf(
        Triple("cover", ArtworkSlot.PRIMARY_COVER, Pair(660, 990)),
        Triple("showcase", ArtworkSlot.SHOWCASE_FLIP, Pair(1280, 720)),
        Triple("ambient", ArtworkSlot.AMBIENT_BACKGROUND, Pair(1440, 810))
    )
    override fun approvedAssets(): List<MediaAssetEntity> = games.flatMap { game -> slots.map { (raw, slot, size) ->
        val spec = requireNotNull(specs[game])
        // Black Flag overrides showcase to 1440x810 and ambient to 1500x840; batman ambient, for
        // example, falls to else and gets 1440x810.
        val dimensions = when {
            game == "blackflag" && raw == "showcase" -> Pair(1440, 810)
            game == "blackflag" && raw == "ambient" -> Pair(1500, 840)
            raw == "cover" -> Pair(660, 990)
            raw == "showcase" -> Pair(1280, 720)
            else -> Pair(1440, 810)
        }
        val width = dimensions.first
        val height = dimensions.second
        // The aspect ratio is width over height, so covers get 660/990 ≈ 0.667.
        MediaAssetEntity("$game:$raw", game, null, "media_${game}_$raw", spec.first.name, spec.second,
            true, "MATCHED", width, height, width.toDouble() / height,
            if (game == "blackflag") 92 else 90, "HEALTHY", 1)
    } }
    /**
     * The full showcase and hero tablet sizes repeat the blackflag overrides from approvedAssets,
     * so both must change together.
     */
    override fun approvedVariants(): List<MediaVariantEntity> = games.flatMap { game ->
        listOf(MediaVariantEntity("$game:cover:THUMBNAIL", "$game:cover", "media_${game}_cover_thumb", "THUMBNAIL", 220, 330, "WEBP", 1),
            MediaVariantEntity("$game:cover:CARD", "$game:cover", "media_${game}_cover_card", "CARD", 440, 660, "WEBP", 1),
            MediaVariantEntity("$game:cover:FULL", "$game:cover", "media_${game}_cover", "FULL", 660, 990, "WEBP", 1),
            MediaVariantEntity("$game:showcase:SHOWCASE_PHONE", "$game:showcase", "media_${game}_showcase_phone", "SHOWCASE_PHONE", 900, 506, "WEBP", 1),
            MediaVariantEntity("$game:showcase:FULL", "$game:showcase", "media_${game}_showcase", "FULL", if (game == "blackflag") 1440 else 1280, if (game == "blackflag") 810 else 720, "WEBP", 1),
            MediaVariantEntity("$game:ambient:HERO_PHONE", "$game:ambient", "media_${game}_ambient_phone", "HERO_PHONE", 960, 540, "WEBP", 1),
            MediaVariantEntity("$game:ambient:HERO_TABLET", "$game:ambient", "media_${game}_ambient", "HERO_TABLET", if (game == "blackflag") 1500 else 1440, if (game == "blackflag") 840 else 810, "WEBP", 1))
    }
    override fun initialSelections(): List<MediaSelectionEntity> = games.flatMap { game -> slots.map { (raw, slot, _) ->
        MediaSelectionEntity(selectionKey(game, null, slot), game, null, slot.name, "$game:$raw", "$game:$raw", 1, 1)
    } }
}
