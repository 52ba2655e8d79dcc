/*
 * Supplies the activity's lazily built objects, one per `kind`. Kind 0 gives the ViewModel
 * creation extras, 1 a PickupStateHandler, 2 a MediaPermissionHandler, and any other kind finishes
 * the activity.
 */
package app.painting

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import ixvelio.app.remove.screen.picker.MediaPermissionHandler
import ixvelio.app.remove.screen.picker.PickupStateHandler
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

internal class AssetPickerActivityFactories(
    private val kind: Int,
    private val f2: AssetPickerActivity
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The "service" value comes from the FEATURE query parameter, then the feature
            // parameter, then the FEATURE extra. Along with "config", it becomes the default args
            // that PickerValueSupplier reads back from SavedStateHandle.
            MutableCreationExtras(f2.defaultViewModelCreationExtras).apply {
                set(DEFAULT_ARGS_KEY, bundleOf(Pair("service", f2.intent.data?.getQueryParameter("FEATURE") ?: f2.intent.data?.getQueryParameter("feature") ?: f2.intent.getStringExtra("FEATURE")), Pair("config", f2.intent.getParcelableExtra<Parcelable?>("config"))))
            }
        }

        1 -> {
            val viewModel = f2.viewModel
            val resultLauncher = f2.globalMediaLauncher
            // This reads f2.viewModel, so it can only run once the ViewModel can be created.
            PickupStateHandler(f2, viewModel, false, resultLauncher)
        }

        2 -> {
            MediaPermissionHandler(f2)
        }

        else -> {
            // Finishes the activity and returns Unit rather than an object.
            f2.finish()
            Unit
        }
    }
}
