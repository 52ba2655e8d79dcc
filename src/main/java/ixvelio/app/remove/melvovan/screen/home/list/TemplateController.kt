package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import ixvelio.app.remove.screen.editor.customview.TemplateMenuItemViewModel

/**
 * The template list's grid: every category's templates one after another, each a thumbnail cell
 * whose tap goes to the callback. Binding the last cell asks for more.
 */
class TemplateController : EpoxyController() {
    private var list: List<TemplateItem> = emptyList()
    val items: List<TemplateItem> get() = list

    private var callback: ((TemplateItem) -> Unit)? = null
    private var loadMoreCallback: (() -> Unit)? = null

    fun setCallback(callback: (TemplateItem) -> Unit) {
        this.callback = callback
    }

    fun setLoadMoreCallback(callback: () -> Unit) {
        loadMoreCallback = callback
    }

    fun setItems(items: List<TemplateItem>) {
        list = items
        requestModelBuild()
    }

    override fun buildModels() {
        for (item in list) {
            TemplateMenuItemViewModel()
                .id(item.category + "/" + item.template.id)
                .template(item.template)
                .clickListener(View.OnClickListener { callback?.invoke(item) })
                .itemSelected(false)
                .also { add(it) }
        }
    }

    override fun onModelBound(holder: EpoxyViewHolder, boundModel: EpoxyModel<*>, position: Int, previouslyBoundModel: EpoxyModel<*>?) {
        if (position == list.size - 1) loadMoreCallback?.invoke()
    }

    companion object {
        /** MultiListener kind 21 and the default: header and template cells take the full row, as TemplateMenuItemViewModel.getSpanSize. */
        fun headerSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
        fun itemSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
    }
}
