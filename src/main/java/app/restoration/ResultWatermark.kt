package app.restoration

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.launch

/** The watermark container of a result tab's view, or null when the view has none (or is gone). */
fun findWatermarkContainer(fragment: Fragment): View? = fragment.view?.findViewById(R.id.watermark_container)

/**
 * The watermark rule on a result tab: while the view lives, its container shows exactly when the view model's
 * watermarkEnabled is on. A view without a container is left alone.
 */
internal fun bindWatermark(fragment: Fragment, viewModel: RemoveViewModel) {
    if (findWatermarkContainer(fragment) == null) return
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        viewModel.watermarkEnabled.collect { enabled ->
            findWatermarkContainer(fragment)?.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }
}
