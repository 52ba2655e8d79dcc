package bindings

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider

/**
 * View binding of layout dialog_fragment_add_text (the add-text dialog), under the name the dialog
 * imports; databinding.SaveFinishBinding is the save dialog's, another layout.
 */
class SaveFinishBinding(
    private val rootView: ConstraintLayout,
    val bottomLayout: ConstraintLayout,
    val btnClose: ImageView,
    val edtText: EditText,
    val gravityCenter: ImageView,
    val gravityEnd: ImageView,
    val gravityStart: ImageView,
    val llBottomKeyboard: ConstraintLayout,
    val llBottomList: ConstraintLayout,
    val rcvStyles: EpoxyRecyclerView,
    val rcvStylesShort: EpoxyRecyclerView,
    val sliderTextSize: Slider,
    val toolbar: Toolbar,
    val tvCancel: TextView,
    val tvDone: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
