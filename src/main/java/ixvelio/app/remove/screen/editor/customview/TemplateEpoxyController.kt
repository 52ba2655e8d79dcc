/*
 * Builds one list item per template from the inherited items, callback and selectedItem. Items
 * whose categorySection is "template_white" use the white model and all others use the default
 * one. Both models forward taps to callback with the item's index and mark themselves selected
 * when their template id equals the selected item's template id.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

class TemplateEpoxyController : BaseListEpoxyController<TemplateItem>() {
    override fun buildModels() {
        items.forEachIndexed { index, templateItem ->
            val template = templateItem.template
            // The section string alone picks the model.
            when(templateItem.categorySection) {
                "template_white" -> {
                    TemplateMenuWhiteItemModel()
                        .id(template.id)
                        .template(template)
                        .clickListener(
                            View.OnClickListener {
                                // The index is the item's position in items at the time the models
                                // were built.
                                callback?.invoke(templateItem, index)
                            })
                        .itemSelected(template.id == selectedItem?.template?.id)
                        .also { add(it) }
                }
                else -> {
                    // Every other section value, null included, falls through to the default
                    // model.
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

    /**
     * These static helpers do what the per-item listeners do: they pass the item and position to
     * the controller's callback.
     */
    companion object {
        /** A tapped template of the default list goes to the menu's callback with its position. */
        @JvmStatic
        fun onTemplateClick(controller: TemplateEpoxyController, item: TemplateItem, position: Int, view: View?) {
            // Nothing happens when no callback is set.
            controller.callback?.invoke(item, position)
        }

        /** A tapped template of the white section goes to the same callback. */
        @JvmStatic
        fun onAltTemplateClick(controller: TemplateEpoxyController, item: TemplateItem, position: Int, view: View?) {
            controller.callback?.invoke(item, position)
        }
    }
}
