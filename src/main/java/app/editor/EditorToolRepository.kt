package app.editor

import app.dialog.binding.SnapService
import app.network.auth.ConnectivityMonitor
import app.remove.scan.RemoteConfigManager
import retrofit2.Response

/**
 * The editor's lists: its tools from the services config and sticker packs from the backend.
 */
class EditorToolRepository(private val api: ConnectivityMonitor) {
    fun getAdjustmentTools(): List<SnapService> = RemoteConfigManager.cache().filter { it.isPortrait }

    fun getEffectTools(): List<SnapService> = RemoteConfigManager.cache().filter { it.isAiTool }

    fun getEditTools(): List<SnapService> = RemoteConfigManager.cache().filter { it.isEditorTools }

    suspend fun getEditorStickers(): Response<EditorSticker> = api.getEditorStickers()
}
