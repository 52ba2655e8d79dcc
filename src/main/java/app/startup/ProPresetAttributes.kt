package app.startup

import ixvelio.app.remove.R

/** Styleable arrays read by the custom views. */
object ProPresetAttributes {
    @JvmField
    val saveButton: IntArray = R.styleable.SaveButton

    @JvmField
    val beforeAfterImageSlider: IntArray = R.styleable.BeforeAfterImageSlider

    @JvmField
    val styleable: IntArray = R.styleable.ProPresetBannerView

    /** Attributes of ProgressView: background colour, auto start, progress, progress colour, corner radius. */
    @JvmField
    val progressView: IntArray = R.styleable.ProgressView

    /** Attributes of SnapBoundaryView: stroke width, stroke colour, handle radius, spacing, edge handles. */
    val snapBoundaryView: IntArray = R.styleable.SnapBoundaryView
}
