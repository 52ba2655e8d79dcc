package stubs

import android.view.View

/** Called with a view stub's inflated view; kind 3 is the editor's preset banner, kept as it is. */
class ViewStubFactory(private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = view
}
