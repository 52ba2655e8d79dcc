/*
 * A click handler whose behaviour is chosen by kind, and only kind 0 does anything. For kind 0 it
 * treats the target as the enhance screen and switches the selected model to the clicked position.
 */
package app.enhance

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

class EnhanceClickListener(
    private val target: Any,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = position
        val target = target

        when (kind) {
            0 -> {
                val activity = target as EnhanceImageActivity
                // The switch happens only when faces are listed and selectableFlow is false;
                // otherwise the click is ignored.
                val hasModels = (activity.viewModel2.facesFlow.value
                    .faces as List<*>)
                    .isEmpty()
                    .not()

                if (hasModels && !activity.viewModel2.selectableFlow.value) {
                    // Every option is re-enabled and then the clicked one is disabled, so the
                    // chosen option cannot be clicked again until another one is picked.
                    for (textView in activity.optionTextViews) {
                        textView.isEnabled = true
                    }

                    view.isEnabled = false

                    val bundle = Bundle()
                    bundle.putAll(
                        bundleOf("model" to position)
                    )

                    Firebase.analytics.logEvent("EDITOR_ENHANCE_CLICK_MODEL", bundle)

                    // The position goes both to the view model's face selection and to the face
                    // controller's selectedModel.
                    activity.viewModel2.updateFaceSelection(position)

                    activity.faceController
                        .selectedModel = position
                }
            }

            // Kind 1 was the dropdown item listener that the optimiser merged in here
            // (spinner.Dropdown, not in the first commit); nothing compiled creates it.
            else -> {}
        }
    }
}
