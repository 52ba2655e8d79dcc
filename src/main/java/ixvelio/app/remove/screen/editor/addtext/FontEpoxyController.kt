/*
 * Builds an Epoxy list of font cells. Each FontItem becomes one FontItemViewModel_ keyed by its
 * font value and marked selected when that value equals selectedFont. Taps are reported through
 * callbacks. Assigning fonts, selectedFont or callbacks requests a rebuild, so callers only set
 * properties.
 */
package ixvelio.app.remove.screen.editor.addtext

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class FontEpoxyController : EpoxyController() {
    interface Callbacks {
        fun onFontClicked(fontItem: FontItem)
    }

    // Each change rebuilds the models
    var fonts: List<FontItem> by Delegates.observable<List<FontItem>>(emptyList()) { _, _, _ -> requestModelBuild() }

    /**
     * While null it matches no font, so no cell is marked selected.
     */
    var selectedFont: Int? by Delegates.observable<Int?>(null) { _, _, _ -> requestModelBuild() }
    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }
    override fun buildModels() {
        fonts.forEach { fontItem ->

            val isSelected = selectedFont == fontItem.font
            // Epoxy requires unique ids, so each font value should appear once in fonts. The click
            // lambda reads callbacks when tapped, not when built.
            FontItemViewModel_()
                .id(fontItem.font)
                .spanSizeOverride { _, _, _ -> 1 }
                .item(fontItem)
                .itemSelected(isSelected)
                .clickListener { _ ->
                    callbacks?.onFontClicked(fontItem)

                }
                .addTo(this)
        }
    }

    companion object {
        /** A font cell's span (MultiListener kind 8): one column, as its spanSizeOverride. */
        fun spanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1
    }
}
