/*
 * Shows one template category as a padded text chip whose typeface and selected state follow the
 * selected flag. The click listener is set on bind and cleared on unbind.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/** One category of the template list's strip: its name, bold while selected. */
class TemplateCategoryChipModel(
    private val category: MelvoVanHomeTemplateCategory,
    private val selected: Boolean,
    private val clickListener: View.OnClickListener,
) : EpoxyModel<TextView>() {

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
        // Raw pixels, not dp: 24 px sideways and 12 px vertically at any density, while textSize
        // is in sp.
        setPadding(24, 12, 24, 12)
        textSize = 15f
    }

    override fun bind(view: TextView) {
        view.text = category.titleName.orEmpty()
        view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        view.isSelected = selected
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: TextView) {
        view.setOnClickListener(null)
    }

    /**
     * The click listener is excluded, so a rebuild with an equal category and selection leaves the
     * bound view alone, while a change of selected by itself still causes a rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is TemplateCategoryChipModel && super.equals(other) && category == other.category && selected == other.selected

    override fun hashCode(): Int = (super.hashCode() * 31 + category.hashCode()) * 31 + selected.hashCode()
}
