package app.databinding

import android.view.View
import android.widget.LinearLayout

/** The passport maker's save options sheet: its continue button with the price line, close and the Compose body. */
class NorviTraBottomSheetSaveOptionsBinding(
    val root: LinearLayout,
    val buttonContinue: View,
    val buttonSubtitle: View,
    val close: View,
    val composeView: View,
    val dragIndicator: View,
)
