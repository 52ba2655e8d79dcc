package ixvelio.app.remove.screen.minebex.bottommenu.layout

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
                template = item
                requiredFields.set(0)
                itemSelected = item.id == selectedTemplate?.id
                direction = ShapeDirection.ORIGINAL
                requiredFields.set(2)
                clickListener = android.view.View.OnClickListener { onTemplateClick?.invoke(item) }
            }.addTo(this)
        }
    }
}
