/*
 * Updates a shared MutableState, with kind picking how. It may store the argument as is (a String,
 * View or Boolean), or store whether a picker result is an ErrorImageState. It may also write a
 * fixed true or false. Kind 4 instead reads the state's list and registers it as lazy-list items,
 * drawn by TaskItemContentCallback with kind 1.
 */
package app.compose.editor

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.state.updateBooleanState
import app.keys.ItemKeySelector
import app.painting.ErrorImageState
import app.painting.PickerImageState

/** Writes the value passed in, or a value derived from it, into [state]; [kind] picks the variant. */
class UiStateCallback(val state: MutableState<Any?>, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kinds 6 to 9 go through updateBooleanState, while kind 3 writes false directly.
        when (kind) {
            0 -> {
                val result = p1 as PickerImageState
                state.value = result is ErrorImageState
            }

            1 -> {
                // Kind 1 returns its result instead of Unit.
                return androidx.compose.foundation.lazy.layout.b0_2(state, 6)
            }

            2 -> {
                val originUri = p1 as String
                state.value = originUri
            }

            3 -> {
                state.value = false
            }

            4 -> {
                // The count, key, content type (always null through ListItemIndexCallback) and
                // item content all use this list snapshot. A later change to the state needs a new
                // call.
                val scope = p1 as LazyListScope
                val list = state.value as List<*>

                scope.items(
                    list.size,
                    androidx.compose.foundation.lazy.layout.h1_2(26, ItemKeySelector(14), list),
                    ListItemIndexCallback(list, 1),
                    composableLambdaInstance(-632812321, true, TaskItemContentCallback(list, 1))
                )
            }

            5 -> {
                state.value = p1 as String
            }

            6 -> {
                updateBooleanState(state, true)
            }

            7 -> {
                updateBooleanState(state, false)
            }

            8 -> {
                updateBooleanState(state, false)
            }

            9 -> {
                updateBooleanState(state, true)
            }

            10 -> {
                val it = p1 as View
                state.value = it
            }

            else -> {
                // Any unlisted kind expects a Boolean, and other types throw ClassCastException.
                state.value = p1 as Boolean
            }
        }

        return Unit
    }
}
