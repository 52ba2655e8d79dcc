package bindings

import android.app.Activity
import databinding.ViewBindingsHolder

/**
 * Inflates an activity's view binding from its layout inflater; kind 1 is the main editor's.
 */
class BindingInflater(private val activity: Activity, private val kind: Int) : () -> ViewBindingsHolder {
    override fun invoke(): ViewBindingsHolder = ViewBindingsHolder.inflate(activity.layoutInflater)
}
