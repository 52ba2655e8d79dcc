package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyController

/**
 * The cut-out home's list (ScreenItemFactory kind 4): the cut-out's generate-background card.
 * Setting the cut-out rebuilds the list (ControllerRebuildObserver).
 */
class HomeCutoutEpoxyController : EpoxyController() {

    /** The cut-out image's Uri; nothing is shown without one. */
    var cutout: Any? by ControllerRebuildObserver(this, 0)

    var clickListener: View.OnClickListener? = null

    override fun buildModels() {
        val uri = cutout as? Uri ?: return
        val model = GenerateBackgroundViewModel()
        model.id("cutout")
        model.uri = uri
        model.assignedAttributes.set(0)
        model.clickListener = clickListener
        model.addTo(this)
    }
}
