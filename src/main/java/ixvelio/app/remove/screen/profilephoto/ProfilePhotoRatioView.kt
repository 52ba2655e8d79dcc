package ixvelio.app.remove.screen.profilephoto

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.ProfilePhotoConfig

/** One size of the size list; its model copies the item, selection and click onto it. */
class ProfilePhotoRatioView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    lateinit var item: ProfilePhotoConfig.ProfilePhotoRatio
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null
}

/** Adds a size model to the controller, set up by the block. */
inline fun EpoxyController.profilePhotoRatioViewModel(modelInitializer: ProfilePhotoRatioViewModel.() -> Unit) {
    ProfilePhotoRatioViewModel().apply(modelInitializer).addTo(this)
}
