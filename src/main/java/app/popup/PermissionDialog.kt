package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * The popup shown after media access was denied for good: Cancel closes it, Go to settings closes
 * it and runs [callback] (the host opens the app's settings page).
 */
class PermissionDialog : DialogFragment() {
    @JvmField
    var callback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.cancel).setOnClickListener(PermissionPopupClickListener(this, 0))
        view.requireViewById<View>(R.id.go_setting).setOnClickListener(PermissionPopupClickListener(this, 1))
    }
}
