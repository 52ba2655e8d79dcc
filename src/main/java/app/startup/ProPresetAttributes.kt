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

    /** Attributes of SnapBoundaryView: stroke width, stroke colour, handle radius, spacing, edge handles. */
    val snapBoundaryView: IntArray = R.styleable.SnapBoundaryView
}
