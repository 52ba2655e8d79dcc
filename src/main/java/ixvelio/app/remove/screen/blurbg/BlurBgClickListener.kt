/*
 * Handles taps on the blur screen by acting on the activity's view model and binding, with the
 * action chosen by the mode given at construction.
 */
package ixvelio.app.remove.screen.blurbg

import android.content.Intent
import android.view.View
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity

// Mode 0 clears the selected filter, any other mode opens the mask editor
class BlurBgClickListener(private val activity: BlurBgActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.run {
            when (mode) {
                0 -> {
                    viewModel.selectFilter(null)
                    // Hides the slider at once instead of waiting for the collector, which also
                    // hides it when the state's filter becomes null.
                    binding.intensitySliderGroup.visibility = View.GONE
                }

                else -> {
                    // Nothing launches while maskUri is null; otherwise the current image uri and
                    // the mask uri travel as extras.
                    viewModel.maskUri?.let {
                        val image = viewModel.imageUri.value
                        editMaskLauncher.launch(
                            Intent(this, EditMaskActivity::class.java).apply {
                                putExtra("extra_image_uri", image)
                                putExtra("extra_mask_uri", it)
                            },
                        )
                    }
                }
            }
        }
    }
}
