/*
 * Restarts one of two composables with arguments captured at construction. The secondary
 * constructors fix the pairing: kind 0 stores a Modifier for the call in that branch, and kind 1
 * stores an EnhanceVideoTask for VideoTaskDetails. invoke casts its first argument to the
 * Composer, ignores the second, and returns Unit.
 */
package app.compose.editor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.components.VideoTaskDetails
import ixvelio.app.remove.network.model.EnhanceVideoTask

/** Restarts a composable on recomposition with its stored arguments. */
class ComposableContentCallback private constructor(
    val kind: Int,
    val value: Int,
    val changedFlags: Int,
    val arg2: Any
) : (Any?, Any?) -> Any? {

    constructor(value: Int, changedFlags: Int, modifier: Modifier) : this(0, value, changedFlags, modifier)

    constructor(task: EnhanceVideoTask, value: Int, changedFlags: Int) : this(1, value, changedFlags, task)

    override fun invoke(composer: Any?, p2: Any?): Any? {
        composer as Composer
        when (kind) {
            0 -> {
                // Both branches set the lowest bit of the stored flags before passing them through
                // updateChangedFlags.
                val changed = updateChangedFlags(changedFlags or 1)
                kotlin.jvm.internal.l_2.j(value, changed, arg2 as Modifier, composer)
            }
            else -> {
                val changed = updateChangedFlags(changedFlags or 1)
                VideoTaskDetails(arg2 as EnhanceVideoTask, value, composer, changed)
            }
        }
        return Unit
    }
}
