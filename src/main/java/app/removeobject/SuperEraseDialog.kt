/*
 * Inflates dialog_super_erase as a dialog fragment and wires its close view to dismiss it.
 */
package app.removeobject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Tells the user that Super Erase is on; its close button dismisses it. */
class SuperEraseDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_super_erase, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws when the layout has no close view; dismissing with state loss
        // avoids the error a plain dismiss raises after the host's state is saved.
        view.requireViewById<View>(R.id.close).setOnClickListener { dismissAllowingStateLoss() }
    }
}
