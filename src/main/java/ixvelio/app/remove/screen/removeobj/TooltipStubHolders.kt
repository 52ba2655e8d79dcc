package ixvelio.app.remove.screen.removeobj

import android.view.View
import android.view.ViewStub
import calsatro.LazyViewStubHolder
import calsatro.ViewInflatedCallback
import calsatro.ViewPosition
import kotlinx.coroutines.CoroutineScope

/**
 * The LazyViewStubHolder of one of the screen's tooltips: the inflated view is bound with T's
 * static bind(View) and handed to onInflated. A tooltip that canDismissOnTouchOutside hides when
 * tapped; with autoDismissDelayMillis it hides that long after each show. Each hide by tap or
 * delay tells onDismissListener.
 */
internal inline fun <reified T> tooltipStubHolder(
    stub: ViewStub,
    onInflated: ViewInflatedCallback<T>,
    position: ViewPosition,
    canDismissOnTouchOutside: Boolean,
    noinline onDismissListener: () -> Unit = {},
    lifecycleScope: CoroutineScope? = null,
    alsoDismissIfShown: Boolean = false,
    autoDismissDelayMillis: Long? = null,
): LazyViewStubHolder {
    lateinit var holder: LazyViewStubHolder
    val dismiss = {
        holder.setShown(false)
        onDismissListener()
    }
    holder = LazyViewStubHolder(
        stub,
        { view: View ->
            @Suppress("UNCHECKED_CAST")
            val binding = T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T
            if (canDismissOnTouchOutside || alsoDismissIfShown) view.setOnClickListener { dismiss() }
            onInflated.onInflated(binding)
            binding
        },
        position,
        false,
        dismiss,
        lifecycleScope,
        autoDismissDelayMillis != null,
        autoDismissDelayMillis ?: 2000L,
    )
    return holder
}
