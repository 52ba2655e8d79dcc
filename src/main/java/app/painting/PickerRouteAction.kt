/*
 * Small lambdas chosen by `kind`. Kinds 0–3 make slide transitions: enter and exit toward Start,
 * then enter and exit toward End. Kind 4 parses a template category from a string, 5 adds list
 * rows, 6 maps a ServiceItem to its label, and any other kind maps it to its id.
 */
package app.painting

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.lazy.LazyListScope
import app.remove.service.ServiceItem
import app.support.ComposableLambdas
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

internal class PickerRouteAction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        1 -> (p1 as AnimatedContentTransitionScope<*>).slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        2 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End)
        3 -> (p1 as AnimatedContentTransitionScope<*>).slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
        4 -> MelvoVanHomeTemplateCategory.fromValue(p1 as String)
        // Always emits 500 rows of ComposableLambdas.rowItem, whatever the data, and returns Unit.
        5 -> {
            (p1 as LazyListScope).items(500, itemContent = ComposableLambdas.rowItem)
            Unit
        }
        6 -> (p1 as ServiceItem).label
        else -> (p1 as ServiceItem).id
    }
}
