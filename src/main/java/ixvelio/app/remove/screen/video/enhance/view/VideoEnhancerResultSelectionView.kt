/*
 * Offers three view modes, original, compare and result, as tappable layouts and reports each
 * change of the chosen one. Every tap goes through setSelection, which updates the selected state
 * of all three layouts. It then calls the single registered listener with the old and new mode.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import clicks.setOnSingleClickListener as click
import databinding.UploadSelectionViews
import ixvelio.app.remove.R
import app.video.trimmer.ViewMode

class VideoEnhancerResultSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val views: UploadSelectionViews
    val binding: UploadSelectionViews get() = views

    private var selection = ViewMode.ORIGIN

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_video_enhancer_upload_selection, this, false)
        addView(root)
        views = UploadSelectionViews.bind(root)

        views.layoutOrigin.click { setSelection(ViewMode.ORIGIN) }
        views.layoutCompare.click { setSelection(ViewMode.COMPARE) }
        views.layoutResult.click { setSelection(ViewMode.RESULT) }

        // Marks the initial mode without calling the listener.
        updateSelectionState(selection)
    }

    private fun updateSelectionState(mode: ViewMode) {
        views.layoutOrigin.isSelected = mode == ViewMode.ORIGIN
        views.layoutCompare.isSelected = mode == ViewMode.COMPARE
        views.layoutResult.isSelected = mode == ViewMode.RESULT
    }

    fun setSelection(option: ViewMode) {
        // Selecting the mode that is already current does nothing, so the listener fires only on
        // real changes.
        if (selection == option) return
        val oldMode = selection
        selection = option
        updateSelectionState(option)
        optionChangeListener?.invoke(oldMode, option)
    }

    private var optionChangeListener: ((ViewMode, ViewMode) -> Unit)? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnOptionChangeListener(option: (ViewMode, ViewMode) -> Unit) {
        optionChangeListener = option
    }

    fun setQualityIcon(resId: Int) {
        views.icResult.setImageResource(resId)
    }

    companion object {
        const val defaultId = 0
    }
}
