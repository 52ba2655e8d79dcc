package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * The grid of the background generation screen: one card a template of the first category, each
 * a full row; a tapped card goes to callback. Each property change rebuilds the models
 * (ControllerObservableProperty: variant 3 starts at 0, 4 and 5 at false, others at an empty list).
 */
class BackgroundGenerationController(val callback: (Template) -> Unit) : EpoxyController() {
    /** The categories the screen shows (List<MelvoVanHomeTemplateCategory>). */
    var items: Any? by ControllerObservableProperty(this, 2)

    /** How many styles are still not generated, and whether "generate more" is offered. */
    var numGenMore: Any? by ControllerObservableProperty(this, 3)
    var pro: Any? by ControllerObservableProperty(this, 4)
    var showGenMore: Any? by ControllerObservableProperty(this, 5)

    @Suppress("UNCHECKED_CAST")
    override fun buildModels() {
        val templates = (items as? List<MelvoVanHomeTemplateCategory>)?.firstOrNull()?.items.orEmpty()
        templates.forEachIndexed { index, template ->
            GenerateBackgroundItemViewModel()
                .id(index.toLong())
                .also {
                    (it as GenerateBackgroundItemViewModel)
                        .item(template)
                        .gridCol("1")
                        .clickListener(View.OnClickListener { view -> callback((view as BackgroundGenerationItemView).item) })
                }
                .addTo(this)
        }
    }

    companion object {
        /** MultiListener kinds 16 and 17: the title and each card take the full row, as GenerateBackgroundItemViewModel.getSpanSize. */
        fun titleSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
        fun itemSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
    }
}
