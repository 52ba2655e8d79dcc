package app.enhance

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import spinner.Dropdown
import spinner.DropdownAdapter

/**
 * Shared listener: kind 0 treats target as the enhance activity and position as a model id; other
 * kinds treat target as a dropdown adapter and position as an item index.
 */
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
                val hasModels = activity.viewModel.facesState.value
                    .faces
                    .isEmpty()
                    .not()

                // Model switching is ignored while no face models exist or while selection is
                // locked.
                if (hasModels && !activity.viewModel.selectableState.value) {
                    for (textView in activity.optionTextViews) {
                        textView.isEnabled = true
                    }

                    // Enables all options, then disables the clicked one so the current model
                    // can't be chosen again.
                    view.isEnabled = false

                    val bundle = Bundle()
                    bundle.putAll(
                        bundleOf("model" to position)
                    )

                    Firebase.analytics.logEvent("EDITOR_ENHANCE_CLICK_MODEL", bundle)

                    activity.viewModel.selectModel(position)

                    activity.faceController
                        .setSelectedModel(position)
                }
            }

            else -> {
                val holder = target as DropdownAdapter
                val selected = holder.selectedIndex
                val dialog = holder.dropdown

                // Reselecting the current item skips the select call but still closes the popup.
                if (position != selected) {
                    Dropdown.select(
                        dialog,
                        holder.items[position]
                    )
                }

                dialog.popupWindow.dismiss()
            }
        }
    }
}
