/*
 * Emits into the given collector the cached services whose media type is photo and that are editor
 * tools.
 */
package app.editor

import app.dialog.binding.MediaType
import app.dialog.binding.SnapService
import app.remove.scan.RemoteConfigManager

internal class PhotoItemFilterJob(
    private val value: kotlinx.coroutines.flow.FlowCollector<List<SnapService>>,
) {
    suspend fun run() {
        val filteredlist = RemoteConfigManager.cache().filter { it.mediaType == MediaType.PHOTO && it.isEditorTools }
        value.emit(filteredlist)
    }
}
