package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The passport maker's photo guide sheet: its close button, "don't show again" box and Next. */
class NorviTraBottomSheetPhotoGuideBinding(
    val root: ConstraintLayout,
    val btnClose: View,
    val checkboxNotShowAgain: View,
    val tvNext: View,
)
