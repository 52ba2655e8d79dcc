@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

/**
 * The inlined Layout's key-hash write (PassportToolContent): remembers the compound key hash and
 * hands it to the node's setter.
 */
object StateFormatter {
    @JvmStatic
    fun setCompositeKeyHash(keyHash: Int, composer: Composer, value: Int, setter: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(keyHash)
        composer.apply(value, setter)
    }
}
