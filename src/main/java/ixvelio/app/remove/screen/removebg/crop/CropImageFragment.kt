/*
 * Runs the crop step. In onCreate it passes the image and mask paths from its navigation arguments
 * to its view model. Each new view then wires the ratio row and the back and Done buttons, and
 * starts three collectors that live only as long as that view. Done passes the cropper's current
 * rectangle to the view model's crop, and back pops the navigation stack. The binding exists only
 * between onCreateView and onDestroyView, so code that can run without a view must check it for
 * null, as selectRatio does.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.error.ErrorState
import app.remove.ui2.BaseActivity
import app.removebg.viewmodel.RemoveBackgroundViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Remove background's crop step: the image (bitmapPath) in the cropper with the ratio choices
 * below; Done crops the image and its mask (maskPath) alike and hands both to the screen's shared
 * view model, then the step pops itself.
 */
class CropImageFragment : Fragment() {
    val args by NavArgsLazy(CropImageFragmentArgs::class) { CropFragmentAccessor(this, 1)() as Bundle }
    val viewModel: CropImageViewModel by viewModel(ownerProducer = { CropFragmentAccessor(this, 2)() as ViewModelStoreOwner })
    val sharedViewModel: RemoveBackgroundViewModel by activityViewModel(ownerProducer = { CropFragmentAccessor(this, 0)() as ViewModelStoreOwner })
    val ratioController = RatioEpoxyController()
    var binding: FragmentCropImageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate rather than onViewCreated, so the inputs are set once per fragment
        // instance and not again each time the view is rebuilt.
        viewModel.setImages(args.bitmapPath, args.maskPath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCropImageBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set the binding, so it is present here.
        val binding = binding!!
        binding.rvRatios.setController(ratioController)
        ratioController.onRatioClick = ::selectRatio
        // Each new view starts with free cropping marked, whatever was chosen before.
        selectRatio(CropDefaultRatios.FREE)
        binding.back.setOnClickListener { findNavController().popBackStack() }
        // cropRect is read at the moment Done is tapped, and crop accepts it even when it is null.
        binding.done.setOnClickListener { viewModel.crop(binding.cropImageView.cropRect) }
        // Each collector runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { ObserveUiStateLambda(this@CropImageFragment).run(this) }
        viewLifecycleOwner.lifecycleScope.launch { ObserveImageStateLambda(this@CropImageFragment).run(this) }
        viewLifecycleOwner.lifecycleScope.launch { ObserveErrorsLambda(this@CropImageFragment).run(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed while the fragment itself stays on the back
        // stack.
        binding = null
    }

    /** Marks ratio as chosen and holds the crop window to it; free lets it take any shape. */
    fun selectRatio(ratio: CropAspectRatio) {
        ratioController.selectedRatio = ratio
        // Without a view, only the marked choice changes.
        val cropImageView = binding?.cropImageView ?: return
        // Any other CropAspectRatio leaves the crop window as it is.
        when (ratio) {
            CropDefaultRatios.FREE -> cropImageView.setFixedAspectRatio(false)
            // The whole image's width and height become the ratio. For example, a 4000×3000 image
            // locks the window to 4:3. While no image is loaded, nothing changes.
            CropDefaultRatios.ORIGINAL -> cropImageView.wholeImageRect?.let { cropImageView.setAspectRatio(it.width(), it.height()) }
            is FixedAspectRatio -> cropImageView.setAspectRatio(ratio.aspectRatioX, ratio.aspectRatioY)
        }
    }

    fun showLoading(messageRes: Int?) {
        CropMessageNotifier(messageRes, this, null).invokeSuspend(Unit)
    }

    fun hideLoading() {
        CropActivityNotifier(this, null).invokeSuspend(Unit)
    }

    /**
     * Errors go to the hosting activity's handler only when that activity is a BaseActivity;
     * otherwise they are dropped.
     */
    fun handleError(error: ErrorState) {
        (activity as? BaseActivity)?.handleErrorState(error)
    }
}
