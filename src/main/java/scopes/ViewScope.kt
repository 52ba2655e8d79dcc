/*
 * Gives a view one coroutine scope, made on first read and cached in a tag so that later reads
 * return the same scope until the view detaches.
 */
package scopes

import android.view.View
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A coroutine scope of the view, kept in its view_scope tag and cancelled when the view detaches. */
val View.viewScope: CoroutineScope
    get() {
        (getTag(R.id.view_scope) as? CoroutineScope)?.let { return it }
        // SupervisorJob keeps one failed child from cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        setTag(R.id.view_scope, scope)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself, so it runs only once per scope.
                v.removeOnAttachStateChangeListener(this)
                // Clearing the tag makes the next read build a fresh scope instead of returning
                // this cancelled one.
                v.setTag(R.id.view_scope, null)
                scope.cancel()
            }
        })
        return scope
    }
