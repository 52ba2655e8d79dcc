package app.painting

import app.dialog.binding.Album
import app.remove.service.ServiceItem
import media2.MediaAsset
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig

/**
 * Full UI state of the picker. [selectedAlbum] is null until albums load.
 */
data class UiState(
    val config: AssetPickerConfig,
    val service: ServiceItem?,
    val albums: List<Album> = emptyList(),
    val selectedAlbum: Album? = null,
    val demoAssets: List<MediaAsset> = emptyList(),
)
