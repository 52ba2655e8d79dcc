package app.databinding

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Views of layout fragment_template_list (TemplateListFragment finds them in onCreateView). */
class FragmentTemplateListBinding(
    val rootView: ConstraintLayout,
    val backButton: ImageButton,
    val loading: CircularProgressIndicator,
    val rcvCategory: EpoxyRecyclerView,
    val rcvList: EpoxyRecyclerView,
    val toolbar: Toolbar,
)
