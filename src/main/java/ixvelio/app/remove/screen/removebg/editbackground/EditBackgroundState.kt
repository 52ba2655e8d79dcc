package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import app.error.LoadingState
import snap.transform.ModelConfig

/**
 * The edit-background screen: the cut-out, the categories, the selected background (its category
 * and the colour or photo url), colour opacity and photo blur in percent, and the saved result.
 */
data class EditBackgroundState(
    val bitmap: Bitmap? = null,
    val categories: List<BackgroundType>? = null,
    val selectedItem: Pair<BackgroundType, String>? = null,
    val opacity: Float = 100f,
    val blur: Float = 0f,
    val transform: ModelConfig? = null,
    val crop: RectF? = null,
    val tabPosition: Int = 0,
    val loadingState: LoadingState? = null,
    val outputUri: Uri? = null,
    val removeSuccess: Boolean = false,
) {
    /** This state with the cut-out's transform replaced (EditBackgroundTransformSync stores the moved layer's). */
    fun withTransform(transform: ModelConfig?) = copy(transform = transform)
}

/** One history entry of the edit-background screen. */
data class SelectedItemState(
    val selection: Pair<BackgroundType, String>?,
    val opacity: Float,
    val brightness: Float,
    val transform: ModelConfig?,
    val crop: RectF?,
)
