/*
 * Shows two tappable quality options, FHD and 2K, and tracks which one is chosen. Taps and
 * setMinQuality both go through setSelection, which stores the choice in currentQuality and marks
 * exactly one of the two layouts as selected. setMinQuality hides the options that don't fit a
 * video size and then selects the first one still visible.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.setOnSingleClickListener as click
import app.databinding.ViewVideoEnhancerQualitySelectionBinding
import ixvelio.app.remove.R
import trimmer.AppliedLutState

class QualitySelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val views: ViewVideoEnhancerQualitySelectionBinding

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_video_enhancer_quality_selection, this, false)
        addView(root)

        views = ViewVideoEnhancerQualitySelectionBinding.bind(root)

        views.layoutHd.onFhdClicked()
        views.layout2k.on2kClicked()

        setSelection(AppliedLutState.QUALITY_FHD)
    }

    /**
     * Kotlin runs this initializer after the init block above, so it overwrites the value
     * setSelection stored there. The default here and the one in init must match, or
     * currentQuality will disagree with the layout that is shown as selected.
     */
    var currentQuality = AppliedLutState.QUALITY_FHD
        private set

    private fun setSelection(option: AppliedLutState) {
        currentQuality = option

        views.layoutHd.isSelected = option == AppliedLutState.QUALITY_FHD
        views.layout2k.isSelected = option == AppliedLutState.QUALITY_2K
    }

    private fun ConstraintLayout.onFhdClicked() {
        click {
            setSelection(AppliedLutState.QUALITY_FHD)
        }
    }

    private fun ConstraintLayout.on2kClicked() {
        click {
            setSelection(AppliedLutState.QUALITY_2K)
        }
    }

    /**
     * FHD fits when the size is within 1080x1920 in either orientation. 2K is hidden only when
     * both orientations exceed 1080x2048. For 1080x2048, FHD is hidden and 2K stays visible, so 2K
     * is selected. For 1440x2560 both are hidden, no branch matches and the current selection is
     * kept.
     */
    fun setMinQuality(quality: Size) {
        val visible = if (
            (quality.width <= 1080 && quality.height <= 1920) ||
                    (quality.height <= 1080 && quality.width <= 1920)
        ) View.VISIBLE else View.GONE
        views.layoutHd.visibility = visible

        val visible2k = if (
            (quality.width > 1080 || quality.height > 2048) &&
                    (quality.height > 1080 || quality.width > 2048)
        ) View.GONE else View.VISIBLE
        views.layout2k.visibility = visible2k

        when {
            visible == View.VISIBLE -> setSelection(AppliedLutState.QUALITY_FHD)
            visible2k == View.VISIBLE -> setSelection(AppliedLutState.QUALITY_2K)
        }
    }

    fun setPro(pro: Boolean) {
        // The descriptions stay hidden whatever the pro state is
        views.tvHdDes.visibility = View.GONE
        views.tv2kDes.visibility = View.GONE
    }
}
