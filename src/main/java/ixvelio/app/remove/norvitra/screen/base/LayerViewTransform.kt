package ixvelio.app.remove.norvitra.screen.base

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import utils.WindowUtils

/**
 * How the user moved this layer view on the preview (its rotation, scale and translation, with the
 * view's width as the preview width the translation is measured in).
 */
fun View.isPointInBounds(): NorviTraLayerTransformInfo =
    NorviTraLayerTransformInfo(rotation, scaleX, scaleY, translationX, translationY, width.toFloat().coerceAtLeast(1f))

/** Sets the screen's status bar colour. */
fun Activity.setStatusBar(@ColorRes colorRes: Int, isAnimate: Boolean) =
    WindowUtils.setStatusBarColor(this, colorRes, isAnimate)
