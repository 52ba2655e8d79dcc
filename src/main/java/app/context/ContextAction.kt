/*
 * A singleton function on a Context that does nothing when invoked.
 */
package app.context

import android.content.Context

public object ContextAction : (Context) -> Unit {

    public override fun invoke(context: Context) {
    }
}
