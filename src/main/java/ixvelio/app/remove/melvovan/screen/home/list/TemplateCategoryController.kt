package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/**
 * The template list's category strip. A tapped category goes to the callback with its position
 * while the previous one is still selected, and then becomes the selected one.
 */
class TemplateCategoryController : EpoxyController() {
    private var list: List<MelvoVanHomeTemplateCategory> = emptyList()
    val items: List<MelvoVanHomeTemplateCategory> get() = list

    var selectedItem: MelvoVanHomeTemplateCategory? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    private var callback: ((MelvoVanHomeTemplateCategory, Int) -> Unit)? = null

    fun setCallback(callback: (MelvoVanHomeTemplateCategory, Int) -> Unit) {
        this.callback = callback
    }

    fun setItems(items: List<MelvoVanHomeTemplateCategory>) {
        list = items
        requestModelBuild()
    }

    override fun buildModels() {
        list.forEachIndexed { index, category ->
            TemplateCategoryChipModel(category, category.id == selectedItem?.id, View.OnClickListener {
                callback?.invoke(category, index)
                selectedItem = category
            }).id(category.id ?: index.toString()).addTo(this)
        }
    }
}
