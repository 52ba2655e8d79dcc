package app.ui.models

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/** Placeholder tile for an image not loaded yet. */
class LoadingModelView : EpoxyModelWithHolder<LoadingHolder>() {
    override fun getDefaultLayout(): Int = R.layout.view_loading_item

    override fun createNewHolder(parent: ViewParent): LoadingHolder = LoadingHolder()
}
