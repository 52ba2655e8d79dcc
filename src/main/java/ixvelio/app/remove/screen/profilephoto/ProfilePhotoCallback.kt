/*
 * Casts the untyped argument to the type that the branch chosen by id expects, then updates the
 * activity's views or view model. Ids 0 to 2 handle photo, save-result and loading state, 3 and 4
 * handle the back and retry clicks, 5 handles a size pick, and every other id handles a color
 * pick.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio

// Handles the activity's state updates and clicks, selected by id.
class ProfilePhotoCallback(val activity: ProfilePhotoActivity, val id: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit = with(activity) {
        when (id) {
            0 -> {
                // A null state ends the call before any view is touched.
                val state = (p1 as ProfilePhotoState?) ?: return@with
                binding.ivPhoto.setImageURI(state.imageUri)

                val aspectRatio = state.aspectRatio ?: return@with
                // The size is 3.5 cm wide with height 3.5 divided by the photo aspect, so an
                // aspect of 0.5 gives "7.0"; this makes the selected size match the photo's own
                // shape.
                val ratio = ProfilePhotoRatio(
                    width = 3.5f.toString(),
                    height = (3.5f / aspectRatio).toString(),
                    unit = "cm",
                )
                // Assigning selectedItem also rebuilds the size list, moving the highlight.
                ratioControllerLazy.value.selectedItem = ratio
                applyRatio(ratio)
            }

            1 -> {
                // A save result without an image URI is ignored.
                val result = p1 as SaveGalleryUiModel
                val uri = result.imageUri ?: return@with

                returnResult(uri, "passport_maker")
            }

            2 -> {
                val isShowLoading = p1 as Boolean
                // retryLayout is shown while the flag is true and hidden otherwise.
                binding.retryLayout.isVisible = isShowLoading
            }

            3 -> {
                finish()
                Firebase.analytics.logEvent("PROFILE_PHOTO_CLICK_BACK", Bundle())
            }

            4 -> {
                viewModel.requestRemoveImage()
            }

            5 -> {
                val ratio = p1 as ProfilePhotoRatio
                applyRatio(ratio)
                Firebase.analytics.logEvent(
                    "PROFILE_PHOTO_CLICK_SIZE",
                    bundleOf("size" to ratio.text),
                )
            }

            else -> {
                // Color.parseColor throws IllegalArgumentException for color text it doesn't
                // recognise.
                val color = p1 as String

                binding.cardPhoto.setCardBackgroundColor(Color.parseColor(color))
                Firebase.analytics.logEvent(
                    "PROFILE_PHOTO_CLICK_COLOR",
                    bundleOf("color" to color),
                )
            }
        }
    }
}
