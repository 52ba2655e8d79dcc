/*
 * Holds the gallery-save screen state: the latest save result and whether the save popup should
 * show. Equality and hashing cover both fields, so two instances with equal values match, for
 * example when compared in a state flow.
 */
package editor.actions

import ixvelio.app.remove.data.SaveImageResult

/**
 * The default instance means no save has happened yet and no popup is shown.
 */
class SaveGalleryUiState(
        val saveImageResult: SaveImageResult? = null,
        val shouldShowSaveImagePopup: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveGalleryUiState) return false
        if (saveImageResult != other.saveImageResult) return false
        if (shouldShowSaveImagePopup != other.shouldShowSaveImagePopup) return false

        return true
    }

    override fun hashCode(): Int {
        var result = saveImageResult?.hashCode() ?: 0
        result = 31 * result + shouldShowSaveImagePopup.hashCode()
        return result
    }

    override fun toString(): String {
        return "SaveGalleryUiModel(saveImageResult=$saveImageResult, shouldShowSaveImagePopup=$shouldShowSaveImagePopup)"
    }
}
