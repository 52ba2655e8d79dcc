/*
 * Builds the divider view in code rather than inflating a layout: 1 dp by 48 dp with 8 dp margins
 * at both ends, each value truncated to whole pixels.
 */
package filtermenu

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** Epoxy model of the thin line between two filter categories. */
class DividerModel_ : EpoxyModel<View>() {
    /**
     * Overrides id only to return DividerModel_, so a chained call keeps the concrete type.
     */
    override fun id(key: CharSequence?): DividerModel_ {
        super.id(key)
        return this
    }

    override fun buildView(parent: ViewGroup): View {
        val density = parent.resources.displayMetrics.density
        return View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams((1 * density).toInt(), (48 * density).toInt()).apply {
                marginStart = (8 * density).toInt()
                marginEnd = (8 * density).toInt()
            }
            setBackgroundColor(0xFFD0D3D8.toInt())
        }
    }

    override fun getDefaultLayout(): Int = 0
}
