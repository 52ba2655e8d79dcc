/*
 * Shows the restored image in a BeforeAfterImageSlider that is the layout's root view. The binding
 * is kept only while the view exists. When the view is created, the fragment launches BrushState
 * in the view's scope and calls bindWatermark with the shared view model.
 */
package app.restoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentRestorationImageResultBinding
import app.coroutines.AppBridge
import app.restoration.bindWatermark
import app.restoration.findWatermarkContainer
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider

class RestorationResultFragment : Fragment(R.layout.fragment_restoration_image_result) {
    val viewModel by activityViewModels<RestorationViewModel>()
    private var binding: FragmentRestorationImageResultBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast assumes the inflated root is a BeforeAfterImageSlider; any other root throws
        // ClassCastException.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = FragmentRestorationImageResultBinding(view as BeforeAfterImageSlider)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // onImageTabResumed runs only when findWatermarkContainer returns non-null for this
        // fragment.
        viewModel.takeIf { findWatermarkContainer(this@RestorationResultFragment) != null }
            ?.onImageTabResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppBridge.launchInView(this, BrushState(this))
        bindWatermark(this, viewModel)
    }
}
