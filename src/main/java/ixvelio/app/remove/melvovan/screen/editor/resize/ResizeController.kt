/*
 * Builds one text cell per canvas size for a horizontal list. Each template becomes a
 * ResizeItemModel keyed by its id and marked when it equals selectedTemplate. A tap hands that
 * template to callback. Setting items or selectedTemplate rebuilds all models.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.melvovan.data.template.Template

/** The sizes a canvas can take, in a row; the selected one marked, a tapped one handed to callback. */
class ResizeController : EpoxyController() {
    var items: List<Template> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }
    /**
     * Matched against each item with ==, so the mark follows Template's equals.
     */
    var selectedTemplate: Template? = null
        set(value) {
            field = value
            requestModelBuild()
        }
    var callback: ((Template) -> Unit)? = null

    override fun buildModels() {
        items.forEach { template ->
            ResizeItemModel(template, template == selectedTemplate) { callback?.invoke(template) }
                .id(template.id)
                .addTo(this)
        }
    }

    /** One size: its name (or w:h), selected or not. */
    class ResizeItemModel(
        val template: Template,
        val selected: Boolean,
        val onClick: () -> Unit,
    ) : EpoxyModel<TextView>() {
        /**
         * buildView creates the TextView in code, so no layout resource is returned.
         */
        override fun getDefaultLayout(): Int = 0

        override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 12dp of padding on every side, converted to pixels: at density 2.0 this is 24 px.
            val pad = (12 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }

        override fun bind(view: TextView) {
            // A null name falls back to the ratio, e.g. a 1080 by 1350 canvas reads 1080:1350.
            view.text = template.name ?: "${template.aspectRatio.width}:${template.aspectRatio.height}"
            view.isSelected = selected
            view.alpha = if (selected) 1f else 0.6f
            view.setOnClickListener { onClick() }
        }

        override fun unbind(view: TextView) {
            view.setOnClickListener(null)
        }

        /**
         * The click lambda is left out, so a rebuilt model with the same template and selection
         * counts as unchanged and its view is not bound again.
         */
        override fun equals(other: Any?): Boolean =
            other is ResizeItemModel && super.equals(other) && template == other.template && selected == other.selected

        override fun hashCode(): Int = (super.hashCode() * 31 + template.hashCode()) * 31 + selected.hashCode()
    }
}
