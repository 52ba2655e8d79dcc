/*
 * A lazy provider for a `SuperEraseResultFragment`. Index 0 returns the fragment's arguments, and
 * any other index returns the fragment itself.
 */
package app.eraser.ui

import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment

class FragmentArgumentsProvider(val fragment: SuperEraseResultFragment, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            // Fails fast if the fragment was created without arguments, instead of returning null
            // to the caller.
            0 -> fragment.getArguments() ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
            else -> fragment
        }
    }
}
