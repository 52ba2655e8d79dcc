package ixvelio.app.remove.screen.editor.customview

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

class TemplateEpoxyController : BaseListEpoxyController<TemplateItem>() {
    override fun buildModels() {
        items.forEachIndexed { index, templateItem ->
            val template = templateItem.template
            // Only the "template_white" section uses the white item model; every other value falls
            // back to the default model.
            when(templateItem.categorySection) {
                "template_white" -> {
                    TemplateMenuWhiteItemModel()
                        .id(template.id)
                        .template(template)
                        .clickListener(
                            View.OnClickListener {
                                // index is the item's position when the models were built.
                                callback?.invoke(templateItem, index)
                            })
                        .itemSelected(template.id == selectedItem?.template?.id)
                        .also { add(it) }
                }
                else -> {
                    TemplateMenuItemViewModel()
                        .id(template.id)
                        .template(template)
                        .clickListener(
                            View.OnClickListener {
                                callback?.invoke(templateItem, index)
                            })
                        .itemSelected(template.id == selectedItem?.template?.id)
                        .also { add(it) }
                }
            }
        }
    }
}
