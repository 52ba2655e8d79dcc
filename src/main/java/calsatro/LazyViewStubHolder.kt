package calsatro

import android.view.View
import android.view.ViewStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A lazy holder for a [ViewStub] that inflates its view on the first call to [value]
 * or on the first time it is shown.
 *
 * @param onInflated Maps the inflated view to the value held by this instance.
 * @param animated   Whether visibility changes go through [VisibilityAnimator].
 */
class LazyViewStubHolder(
    private val viewStub: ViewStub,
    private val onInflated: (View) -> Any?,
    private val viewPosition: ViewPosition,
    private val animated: Boolean,
    internal val onRequestDismissed: () -> Unit = {},
    private val scope: CoroutineScope? = null,
    private val launchOnShow: Boolean = false,
    internal val delayMillis: Long = 2000L
) : Lazy<Any?> {

    // Holds the pending dismiss so a repeated show can cancel it and restart the countdown.
    private var autoDismissJob: Job? = null
    @JvmField var inflatedView: View? = null
    // May stay null if onInflated returns null; inflatedView tells whether the stub is inflated.
    private var cachedValue: Any? = null
    // Only set when animated is true. Otherwise visibility is toggled directly on inflatedView.
    private var visibilityBinder: VisibilityAnimator? = null
    // Set while the first show waits for a layout pass.
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    // ViewStub.inflate replaces the stub in its parent, so this must run at most once per stub.
    private fun inflate(): Any? {
        val view = viewStub.inflate()
        inflatedView = view
        if (animated) {
            visibilityBinder = VisibilityAnimator(view, viewPosition)
        }
        return onInflated.invoke(view)
    }

    /**
     * Sets the view visibility.
     * The first time the view is shown it is inflated and the result is cached.
     * Later calls only show or hide the already-inflated view.
     */
    fun setShown(shown: Boolean) {
        if (shown) {
            // If the view has not been inflated yet, do it now
            if (inflatedView == null) {
                cachedValue = inflate()
                val view = inflatedView
                if (view != null) {
                    // If the layout is already computed, show right away
                    if (view.isLaidOut && !view.isLayoutRequested) {
                        if (animated) {
                            visibilityBinder?.let { VisibilityAnimator.setVisible(it, true) }
                        } else {
                            inflatedView?.visibility = View.VISIBLE
                        }
                    } else {
                        // Otherwise show once the layout is available
                        val listener = object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                pendingLayoutListener = null
                                if (animated) {
                                    visibilityBinder?.let { VisibilityAnimator.setVisible(it, true) }
                                } else {
                                    inflatedView?.visibility = View.VISIBLE
                                }
                            }
                        }
                        pendingLayoutListener = listener
                        view.addOnLayoutChangeListener(listener)
                    }
                }
            } else {
                if (animated) {
                    visibilityBinder?.let { VisibilityAnimator.setVisible(it, true) }
                } else {
                    inflatedView?.visibility = View.VISIBLE
                }
            }
            // Each show restarts the countdown from the full delayMillis. Without a scope no
            // dismiss is scheduled.
            if (launchOnShow) {
                autoDismissJob?.cancel(null)
                autoDismissJob = scope?.launch(block = AutoDismissJob(this))
            }
        } else {
            // Hiding before the first show does nothing, because there is no view or animator yet.
            pendingLayoutListener?.let { inflatedView?.removeOnLayoutChangeListener(it) }
            pendingLayoutListener = null
            if (animated) {
                visibilityBinder?.let { VisibilityAnimator.setVisible(it, false) }
            } else {
                // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
                inflatedView?.visibility = View.GONE
            }
        }
    }

    // Reading value inflates the view without making it visible, unlike setShown(true).
    override val value: Any?
        get() {
            var current = cachedValue
            if (inflatedView == null) {
                current = inflate()
                cachedValue = current
            }
            return current
        }

    override fun isInitialized(): Boolean = cachedValue != null
}
