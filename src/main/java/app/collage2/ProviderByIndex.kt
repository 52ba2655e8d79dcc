/*
 * Function object whose result depends on kind: 0 returns an empty list, 1 returns a new
 * GaltaVikState, and any other value returns a new PaywallViewModel. Each call for those last two
 * kinds builds a fresh instance.
 */
package app.collage2

import galtavik.state.GaltaVikState
import galtavik.state.PaywallViewModel
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

class ProviderByIndex(private val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> emptyList<Any?>()
        1 -> {
            // Reads initMarker before constructing, so GaltaVikActivity's companion is initialised
            // first.
            val marker = GaltaVikActivity.initMarker
            GaltaVikState()
        }

        else -> {
            val marker = GaltaVikActivity.initMarker
            PaywallViewModel()
        }
    }
}
