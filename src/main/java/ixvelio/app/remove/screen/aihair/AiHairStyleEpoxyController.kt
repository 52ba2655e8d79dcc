/*
 * Builds the style list as Epoxy models, one per AIHairStyle keyed by its styleId and marked
 * selected when that id equals selectedStyle. Assigning any of the three properties schedules a
 * rebuild, and item clicks are forwarded to callbacks.
 */
package ixvelio.app.remove.screen.aihair

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.AIHairStyle
import kotlin.properties.Delegates

class AiHairStyleEpoxyController : EpoxyController() {

    var styles: List<AIHairStyle> by Delegates.observable<List<AIHairStyle>>(emptyList()) { _, _, _ -> requestModelBuild() }
    var selectedStyle: String? by Delegates.observable<String?>(null) { _, _, _ -> requestModelBuild() }
    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ -> requestModelBuild() }

    interface Callbacks {
        fun onStyleClick(style: AIHairStyle?)
    }

    override fun buildModels() {
        styles.forEach { style ->
            add(AiHairStyleItemViewModel().apply {
                id(style.styleId)
                style(style)
                itemSelected(selectedStyle == style.styleId)
                // The listener captures its own style; callbacks is read at click time, so a click
                // with no callbacks set does nothing.
                clickListener { view -> handleStyleClick(style, view) }
            })
        }
    }

    private fun handleStyleClick(style: AIHairStyle?, view: View) {
        callbacks?.onStyleClick(style)
    }
}
