/*
 * An immutable snapshot of the sky editor, where each change is a new instance made by copy. The
 * companion's copy lets Java callers change a chosen set of fields. skyLayer, loadingState and
 * errorMessage have no parameter there, so that copy always keeps them from the old state.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import android.net.Uri
import app.error.ProgressLoadingState
import ixvelio.app.remove.data.PhotoBackground

/**
 * State of the sky editor: the photo, its sky mask from the backend, the chosen preset sky and
 * the effect sliders (0..100). skyLayer is the preset cut to the sky, shown over the photo.
 */
data class SkyWizardUiState(
    val originalBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val cleanBitmap: Bitmap? = null,
    val selectedGroupIndex: Int = 0,
    val selectedBackground: PhotoBackground? = null,
    val skyOpacity: Float = 100f,
    val tintIntensity: Float = 50f,
    val tintColor: Int? = null,
    val groups: List<Pair<String, List<PhotoBackground>>>? = null,
    val error: Boolean = false,
    val savedUri: Uri? = null,
    val isProUser: Boolean = false,
    val skyLayer: Bitmap? = null,
    val loadingState: ProgressLoadingState? = null,
    val errorMessage: String? = null,
) {
    /**
     * Each of the twelve parameters has one bit, from 1 for originalBitmap up to 2048 for
     * isProUser. A set bit keeps the old value and a clear bit takes the argument. For example,
     * mask 33 (1 + 32) keeps originalBitmap and skyOpacity and takes the other ten arguments. Mask
     * 0 takes all twelve, and mask 4095 returns an equal copy.
     */
    companion object {
        /** The copy the Java callers make: a set bit of [mask] keeps that field of [state]. */
        @JvmStatic
        fun copy(
            state: SkyWizardUiState,
            originalBitmap: Bitmap?,
            maskBitmap: Bitmap?,
            cleanBitmap: Bitmap?,
            selectedGroupIndex: Int,
            selectedBackground: PhotoBackground?,
            skyOpacity: Float,
            tintIntensity: Float,
            tintColor: Int?,
            groups: List<Pair<String, List<PhotoBackground>>>?,
            error: Boolean,
            savedUri: Uri?,
            isProUser: Boolean,
            mask: Int,
        ): SkyWizardUiState = state.copy(
            originalBitmap = if (mask and 1 != 0) state.originalBitmap else originalBitmap,
            maskBitmap = if (mask and 2 != 0) state.maskBitmap else maskBitmap,
            cleanBitmap = if (mask and 4 != 0) state.cleanBitmap else cleanBitmap,
            selectedGroupIndex = if (mask and 8 != 0) state.selectedGroupIndex else selectedGroupIndex,
            selectedBackground = if (mask and 16 != 0) state.selectedBackground else selectedBackground,
            skyOpacity = if (mask and 32 != 0) state.skyOpacity else skyOpacity,
            tintIntensity = if (mask and 64 != 0) state.tintIntensity else tintIntensity,
            tintColor = if (mask and 128 != 0) state.tintColor else tintColor,
            groups = if (mask and 256 != 0) state.groups else groups,
            error = if (mask and 512 != 0) state.error else error,
            savedUri = if (mask and 1024 != 0) state.savedUri else savedUri,
            isProUser = if (mask and 2048 != 0) state.isProUser else isProUser,
        )
    }
}
