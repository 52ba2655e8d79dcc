package app.enhance

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group

/** The views of the enhance tutorial overlay, bound when its stub inflates. */
class TutorialBinding(
    val root: View?,
    val title: TextView,
    val button: Button,
    val option1: TextView,
    val option2: TextView,
    val option3: TextView,
    val group1: Group,
    val group2: Group,
)
