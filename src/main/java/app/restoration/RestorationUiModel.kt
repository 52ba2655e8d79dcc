/*
 * Immutable UI state for the restoration screen. It holds image ids and paths, loading and error
 * flags, save results, video locations and the selected tab, and every field has a default.
 */
package app.restoration

import app.error.ProgressLoadingState
import ixvelio.app.remove.data.SaveImageResult

data class RestorationUiModel(
    val editBitmapFilePath: String? = null,
    val imageId: String? = null,
    val outputImageId: String? = null,
    val outputFilePath: String? = null,
    val progressLoading: ProgressLoadingState? = null,
    val hasError: Boolean = false,
    val saveImageResult: SaveImageResult? = null,
    val showImageSavedMessage: Boolean = false,
    val showVideoSavedMessage: Boolean = false,
    private val videoUrl: String? = null,
    val videoGalleryPath: String? = null,
    val videoInternalStoragePath: String? = null,
    val tab: RestorationTab = RestorationTab.IMAGE
) {
    fun getVideoUrl() = videoUrl

    /**
     * Returns the first non-empty value among the gallery path and the internal path, then the
     * URL, and otherwise an empty string. For example, an empty gallery path with an internal path
     * set yields the internal path.
     */
    fun getDisplayVideoPath() =
        videoGalleryPath?.takeIf { it.isNotEmpty() }
            ?: videoInternalStoragePath?.takeIf { it.isNotEmpty() }
            ?: videoUrl
            ?: ""
}
