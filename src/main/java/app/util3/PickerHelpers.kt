/*
 * Gathers helpers around the asset picker: a composable that builds the picker navigation from a
 * view model, and a suspend loop that waits on a plan store. It also offers two ways to derive a
 * ClothItemBinding, one with a new target and one with extra annotations, plus small array, hash,
 * blend-mode and error utilities. Both binding helpers keep the receiver's annotations and build
 * the third value lazily from a tagged LambdaHolder.
 */
package app.util3

import ag.ViewBindings
import android.graphics.PorterDuff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.core.ClothItemBinding
import app.painting.AssetPickerViewModel
import app.painting.PickerNavGraph
import app.painting.PickerRouteAction
import app.work.CommonUtils
import b2.AppDispatchers
import b2.PremiumPlanStore
import b2.ReadyState
import b7.ScopedResolver
import com.android.billingclient.api.p_2
import jn.LazyMode
import no.ScopeFunction
import oo.AnnotationSet
import to.ContextFactory
import u7.LambdaHolder
import u7.PlanCollector
import wn.BrushTypeCallback
import z7.DataSourceFactory

@Composable
fun PickerScreen(viewModel: AssetPickerViewModel, onExit: () -> Unit, onCameraClick: () -> Unit, onAssetClick: BrushTypeCallback, onCreateClick: () -> Unit, onUpdatePermissionClick: () -> Unit) {
    val navigator = ViewBindings.rememberNavigator(arrayOf<PlanCollector>())
    // dataSource is created on every recomposition and not remembered, and it is a key below, so
    // the nav graph is rebuilt whenever it compares unequal to the previous one.
    val dataSource = DataSourceFactory.create(viewModel.uiState)
    // Starts at the "picker" route; the four PickerRouteAction values are remembered without keys
    // and so persist across recompositions.
    p_2.b(navigator, "picker", null, null, null,
        remember { PickerRouteAction(0) },
        remember { PickerRouteAction(1) },
        remember { PickerRouteAction(2) },
        remember { PickerRouteAction(3) },
        remember(onExit, viewModel, dataSource, onCameraClick, navigator, onAssetClick, onCreateClick, onUpdatePermissionClick) {
            PickerNavGraph(viewModel, dataSource, onExit, onCameraClick, navigator, onAssetClick, onUpdatePermissionClick, onCreateClick)
        })
}
suspend fun awaitAllReady(store: PremiumPlanStore): Any? {
    // Fetches on AppDispatchers.Main and keeps fetching until the condition holds; the cast throws
    // ClassCastException if a state is not a ReadyState.
    var state = store.fetchState(AppDispatchers.Main)
    while (true) {
        val current = state as ReadyState
        // Requires flag bit 0x02 or 0x40 and every item idle, not failed and loaded. all is true
        // on an empty list, so an empty ready state reaches items[0] and throws
        // IndexOutOfBoundsException.
        if ((current.flags and 0x42) != 0 && current.items.all { item ->
            !item.isBusy() && !item.failed && item.loaded
        }) {
            return current.items[0]
        }
        state = store.fetchState(AppDispatchers.Main)
    }
}
fun ClothItemBinding.createChildContext(f: ScopeFunction, n: ContextFactory? = null): ClothItemBinding {
    // The third value is built lazily from this binding and f; the target becomes a ScopedResolver
    // over n when n is given, otherwise the current target is kept.
    val i = ViewBindings.createLazy(LazyMode.NONE, LambdaHolder(12, this, f))
    val b = annotations
    val e = if (n != null) {
        ScopedResolver(this, f, n, 0)
    } else {
        target
    }
    return ClothItemBinding(b, e, i)
}

fun concatLongArrays(vararg ls: LongArray): LongArray {
    // Summing in Long lets the check catch totals above Int.MAX_VALUE before allocation, for
    // example two arrays of 1.5 billion elements each.
    var a = 0L
    for (l in ls) {
        a += l.size.toLong()
    }
    val ai = a.toInt()
    CommonUtils.requireValid(a, a == ai.toLong(), "the total number of elements (%s) in the arrays must fit in an int")
    val result = LongArray(ai)
    var i = 0
    // Each array is copied at the running offset i, so the result keeps argument order.
    for (l2 in ls) {
        java.lang.System.arraycopy(l2, 0, result, i, l2.size)
        i += l2.size
    }
    return result
}
fun ClothItemBinding.withAdditionalAnnotations(additionalAnnotations: AnnotationSet): ClothItemBinding {
    // An empty set returns the receiver itself and creates no new binding or lazy value.
    return if (additionalAnnotations.isEmpty()) {
        this
    } else {
        val i = ViewBindings.createLazy(LazyMode.NONE, LambdaHolder(13, this, additionalAnnotations))
        val b = annotations
        val c = target
        ClothItemBinding(b, c, i)
    }
}
fun Int.isNine(): Boolean {
    return 9 == this
}
fun Long.hashLong(): Int {
    // Folds the high 32 bits into the low ones, as Long.hashCode does; 0x1_00000001 gives 1 xor 1
    // = 0.
    return (this xor this.ushr(32)).toInt()
}


fun BrushMode.toPorterDuffMode(): PorterDuff.Mode? {
    // Each listed constant maps to the PorterDuff mode of the same name, and any other BrushMode
    // value gives null.
    return when (this) {
        BrushMode.CLEAR     -> PorterDuff.Mode.CLEAR
        BrushMode.SRC       -> PorterDuff.Mode.SRC
        BrushMode.DST       -> PorterDuff.Mode.DST
        BrushMode.SRC_OVER  -> PorterDuff.Mode.SRC_OVER
        BrushMode.DST_OVER  -> PorterDuff.Mode.DST_OVER
        BrushMode.SRC_IN    -> PorterDuff.Mode.SRC_IN
        BrushMode.DST_IN    -> PorterDuff.Mode.DST_IN
        BrushMode.SRC_OUT   -> PorterDuff.Mode.SRC_OUT
        BrushMode.DST_OUT   -> PorterDuff.Mode.DST_OUT
        BrushMode.SRC_ATOP  -> PorterDuff.Mode.SRC_ATOP
        BrushMode.DST_ATOP  -> PorterDuff.Mode.DST_ATOP
        BrushMode.XOR       -> PorterDuff.Mode.XOR
        BrushMode.ADD       -> PorterDuff.Mode.ADD
        BrushMode.MULTIPLY  -> PorterDuff.Mode.MULTIPLY
        BrushMode.SCREEN    -> PorterDuff.Mode.SCREEN
        BrushMode.OVERLAY   -> PorterDuff.Mode.OVERLAY
        BrushMode.DARKEN    -> PorterDuff.Mode.DARKEN
        BrushMode.LIGHTEN   -> PorterDuff.Mode.LIGHTEN
        else                -> null
    }
}
/**
 * The Nothing return type lets callers use this inside expressions such as elvis branches.
 */
fun fail(message: String): Nothing {
    throw IllegalArgumentException(message)
}
