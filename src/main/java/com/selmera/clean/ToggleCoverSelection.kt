package com.selmera.clean

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private suspend fun toggleCoverSelection(
    checked: Boolean,
    store: MediaDelivery,
    id: String,
    cover: MutableState<MediaRender?>,
    refresh: MutableIntState,
) {
    // Checking locks the cover asset being shown. If no render or asset id is loaded yet, nothing
    // is stored and refresh is not bumped.
    if (checked) {
        val render = cover.value
        val assetId = render?.asset?.assetId
        if (assetId == null) return
        store.selections.approve(
            id = id,
            variant = null,
            slot = ArtworkSlot.PRIMARY_COVER,
            assetId = assetId,
            locked = true,
        )
    } else {
        store.selections.unlock(
            selectionKey(id, null, ArtworkSlot.PRIMARY_COVER),
        )
    }
    // Bumping the counter tells observers that the selections changed.
    refresh.intValue = refresh.intValue + 1
}
