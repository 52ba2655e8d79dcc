package app.collage2

import android.view.View

/**
 * AdjustableBorderView's views (layout photo_collage_adjustable_border_view): the stroke, then the
 * bottom, left, right and top thumbs; kind is the merged binding's kind (24).
 */
class AdjustableBorderBinding(
    val root: View,
    val firstView: View,
    val secondView: View,
    val thirdView: View,
    val fourthView: View,
    val fifthView: View,
    val kind: Int,
)
