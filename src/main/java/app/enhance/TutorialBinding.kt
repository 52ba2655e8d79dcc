package app.enhance

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group

/**
 * The views of the enhance tutorial overlay, bound by [TutorialInflateListener] when its stub
 * inflates; the screen reads them under the names of its two steps.
 */
class TutorialBinding(val kind: Int) {
    @JvmField var root: View? = null
    @JvmField var actionButton: View? = null
    @JvmField var modelButton1: View? = null
    @JvmField var modelButton2: View? = null
    @JvmField var modelButton3: View? = null
    @JvmField var bottomGuideline: View? = null
    @JvmField var modelsGroup: View? = null
    @JvmField var sliderGroup: View? = null
    @JvmField var guidelineText: View? = null

    val title: TextView get() = guidelineText as TextView
    val button: Button get() = actionButton as Button
    val option1: TextView get() = modelButton1 as TextView
    val option2: TextView get() = modelButton2 as TextView
    val option3: TextView get() = modelButton3 as TextView
    val group1: Group get() = modelsGroup as Group
    val group2: Group get() = sliderGroup as Group
}
