package app.editor

import kotlinx.coroutines.flow.FlowCollector
import app.dialog.binding.MediaType
import app.dialog.binding.SnapService
import app.remove.scan.RemoteConfigManager

/** Emits the portrait photo items from the configured list. */
suspend fun FlowCollector<List<SnapService>>.selectPhotoItemForStartEditor() {
    // Emits one list: configured services that are both photo type and portrait; may be empty.
    emit(
        RemoteConfigManager.cache()
            .filter { it.mediaType == MediaType.PHOTO && it.isPortrait }
    )
}
