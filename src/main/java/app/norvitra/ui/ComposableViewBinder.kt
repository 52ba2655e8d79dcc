/*
 * One callable object handles three jobs chosen by kind. Kind 0 and any kind other than 1 re-run a
 * composable (FragmentArgs.Content or ScreenContent.Content), using the stored int as changed
 * flags. Kind 1 works as a property delegate that looks up the view with the stored id inside the
 * holder's view.
 */
package app.norvitra.ui

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import composables.FragmentArgs
import kotlin.reflect.KProperty
import screens.ScreenContent
import viewbinding.ViewHolder

class ComposableViewBinder(
    private val viewId: Int,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                // Recomposes with the captured changed flags.
                val composer = o as Composer
                // viewId or 1 sets bit 0 of the flags before updateChangedFlags, so for example 6
                // becomes 7.
                FragmentArgs.Content(updateChangedFlags(viewId or 1), composer)
                return Unit
            }
            1 -> {
                val holder = o as ViewHolder
                val prop = o1 as KProperty<*>
                val view = holder.view.findViewById<View>(viewId)
                // A missing view throws IllegalStateException naming both the id and the property,
                // rather than returning null to the caller.
                checkNotNull(view) { "View ID $viewId for '${prop.name}' not found." }
                return view
            }
            else -> {
                // Recomposes with the captured changed flags.
                val composer = o as Composer
                ScreenContent.Content(updateChangedFlags(viewId or 1), composer)
                return Unit
            }
        }
    }
}
