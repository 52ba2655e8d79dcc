/*
 * Groups Compose UI pieces for a limited-time billing offer with a few non-UI helpers used around
 * it. LimitedDealScreen stacks a header (remote background image plus countdown overlay) above
 * BillingPlanCard, which frames PlanCardContent in a gradient-bordered surface.
 * mergeValidationErrors collapses validation items into one CompositeError depending on how many
 * remain. getViewScope caches a CoroutineScope on a View tag so repeated calls share one scope.
 * The abstract members at the end are left to subclasses; none of the companion helpers call them.
 */
package app.billing2

import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import app.common.LimitedDealCountdown
import app.common.compactErrors
import app.coroutines.ViewScopeHolder
import app.errors.CompositeError
import app.errors.EmptyCompositeError
import app.image.RemoteImage
import app.launch.LaunchHandler
import app.logging.LoggerProvider
import app.paywall.PlanCardContent
import app.plans.BillingPlan
import app.types.ValidationItem
import app.viewscope.ViewScopeAttachListener
import ib.cxX.EjDQrQi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ixvelio.app.remove.R
import ixvelio.app.remove.data.LimitedDealConfig

abstract class BillingComposables {
    companion object {
        @JvmStatic
        @Composable
        fun ShowImage(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier = Modifier,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale = ContentScale.Fit,
            alpha: Float = 1.0f,
            colorFilter: ColorFilter? = null
        ) {
            // Semantics are attached only when a description is given. With null, the image adds
            // no contentDescription or Image role.
            val semantics = if (contentDescription != null) {
                Modifier.semantics {
                    this.contentDescription = contentDescription
                    this.role = Role.Image
                }
            } else {
                Modifier
            }
            // The measure policy ignores the painter's intrinsic size and reports the minimum
            // constraints. Without a size from the modifier or parent, the image measures 0x0 and
            // nothing visible is drawn.
            Layout(
                modifier = modifier
                    .then(semantics)
                    .clipToBounds()
                    .paint(
                        painter,
                        alignment = alignment,
                        contentScale = contentScale,
                        alpha = alpha,
                        colorFilter = colorFilter
                    ),
                measurePolicy = { _, constraints ->
                    layout(constraints.minWidth, constraints.minHeight) {}
                }
            )
        }

        // Packs value into the high 32 bits; the low 32 bits stay zero.
        @JvmStatic
        fun packWith(value: Int): Long {
            // Example: value 1 gives 4294967296. A negative value such as -1 sets every high bit,
            // giving 0xFFFFFFFF00000000.
            return (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)
        }

        @JvmStatic
        @Composable
        fun LimitedDealScreen(
            config: LimitedDealConfig?,
            timeRemainingSeconds: Long,
            dealEndTimestampSeconds: Long,
            billingPlan: BillingPlan,
            onCountdownEnded: () -> Unit,
            modifier: Modifier = Modifier
        ) {
            // The 216dp header box comes first, and the plan card sits below it in the column.
            Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.fillMaxWidth().height(216.dp)) {
                    // A null config passes a null URL, so the background depends on how
                    // RemoteImage handles null. The image is cropped to fill the whole header box.
                    RemoteImage(
                        config?.proPageBgUrl,
                        null,
                        Modifier.fillMaxSize(),
                        ContentScale.Crop,
                        null
                    )
                    // The countdown is drawn after the image, so it sits on top, pinned to the
                    // bottom center 24dp above the edge. onCountdownEnded is handed straight
                    // through, and this screen does not react to it itself.
                    LimitedDealCountdown(
                        billingPlan.details,
                        dealEndTimestampSeconds,
                        timeRemainingSeconds,
                        config,
                        onCountdownEnded,
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp)
                    )
                }
                BillingPlanCard(billingPlan)
            }
        }

        @JvmStatic
        @Composable
        fun BillingPlanCard(
            billingPlan: BillingPlan,
            modifier: Modifier = Modifier
        ) {
            Box(
                modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The 8dp top padding leaves a gap above the bordered surface inside the outer
                    // box. The surface is transparent, so only the 2dp gradient border and the
                    // content are painted.
                    Surface(
                        modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = Color.Transparent,
                        border = BorderStroke(
                            2.dp,
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF77FFE7),
                                    Color(0xFF2871FF),
                                    Color(0xFFE64FFF)
                                )
                            )
                        )
                    ) {
                        PlanCardContent(billingPlan)
                    }
                }
            }
        }

        @JvmStatic
        fun mergeValidationErrors(
            errors: Collection<ValidationItem>,
            message: String
        ): CompositeError {
            // Each item is converted first, and the size checks below use the list that
            // compactErrors returns.
            val nonEmpty = compactErrors(errors.map { it.toCompositeError() })
            // No errors gives EmptyCompositeError and one gives that error unchanged. Two or more
            // are joined under message.
            val result: CompositeError = when (nonEmpty.size) {
                0 -> EmptyCompositeError
                1 -> nonEmpty[0]
                else -> CompositeError.Multiple(message, nonEmpty.toTypedArray())
            }
            // Only the multi-error case is wrapped. For example, three items compacting to two
            // yield CompositeErrorWrapper(Multiple(message, [a, b])), while one item comes back
            // bare.
            if (nonEmpty.size <= 1) {
                return result
            }
            return CompositeError.CompositeErrorWrapper(result)
        }

        @JvmStatic
        fun View.getViewScope(): CoroutineScope {
            val tag: Any? = getTag(R.id.view_scope)
            // A tag holding something other than a CoroutineScope is logged with its class name
            // and then overwritten below.
            if (tag != null) {
                if (tag is CoroutineScope) {
                    return tag
                }
                val message = EjDQrQi.cgRuYubol + tag.javaClass.name
                val logger = LoggerProvider.logger
                logger.info("ViewScope")
                logger.error(message)
            }
            // The SupervisorJob keeps one failing child from cancelling its siblings.
            // Main.immediate runs work at once when already on the main thread.
            val viewScope = ViewScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
            // The scope is stored before the listener is added, so later calls return it from the
            // tag. A new listener is registered only when a new scope is created.
            setTag(R.id.view_scope, viewScope)
            // Creating the scope is still allowed on a detached view, but a warning is logged. Per
            // the message, a view that never attaches never gets its jobs cancelled.
            if (!ViewCompat.isAttachedToWindow(this)) {
                val className = javaClass.name
                val message2 = "Creating a CoroutineScope before $className attaches to a window. Coroutine jobs won't be canceled if the view has never been attached to a window."
                val logger = LoggerProvider.logger
                logger.info("ViewScope")
                logger.warn(message2)
            }
            addOnAttachStateChangeListener(ViewScopeAttachListener(this, viewScope, 1))
            return viewScope
        }

        @JvmStatic
        fun createLaunchHandler(flowType: FlowType): LaunchHandler {
            // The handler's key is the flow's key with a suffix, e.g. a key of "x" gives
            // "x_LAUNCH".
            return LaunchHandler(flowType.key() + "_LAUNCH")
        }
    }

    /**
     * Subclasses receive the current filter array and return the array to use.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    /**
     * The method passed in may be null, and the result may be null as well.
     */
    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?
}
