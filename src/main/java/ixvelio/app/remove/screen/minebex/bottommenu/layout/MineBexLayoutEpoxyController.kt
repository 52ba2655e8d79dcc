package ixvelio.app.remove.screen.minebex.bottommenu.layout

import app.minebex.state.aspectRatio
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.template.Template

/** The collage's layouts in a row, the chosen one marked; a tapped layout goes to [onTemplateClick]. */
class MineBexLayoutEpoxyController : EpoxyController() {
    var templates: List<Template> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }
    var selectedTemplate: Template? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var onTemplateClick: ((Template) -> Unit)? = null

    override fun buildModels() {
        templates.forEach { item ->
            CollageLayoutItemModel().apply {
                id(item.id)
                // A layout read by Gson has no aspectRatio (its default is skipped); the chip's
                // thumbnail url and the model's hash need it.
                template = item.copy(aspectRatio = item.aspectRatio())
                requiredFields.set(0)
                itemSelected = item.id == selectedTemplate?.id
                direction = ShapeDirection.ORIGINAL
                requiredFields.set(2)
                clickListener = android.view.View.OnClickListener { onTemplateClick?.invoke(item) }
            }.addTo(this)
        }
    }
}
