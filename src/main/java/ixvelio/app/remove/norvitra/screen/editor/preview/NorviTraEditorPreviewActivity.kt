/*
 * Preview step before the editor. It loads the background-removed cut-out into a movable view
 * cropped to the template's aspect ratio, and the user can rotate, flip, toggle auto light and
 * move a slider, each passed on to NorviTraViewModel. The view model's resultFlow supplies the
 * displayed bitmap, and loadingState locks the adjustment list while work runs. Next saves what is
 * shown, or falls back to the original cut-out URI, and opens NorviTraEditorActivity. ErrorAction
 * errors clear the adjustment selection, and on the message path the slider value is also applied
 * again.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import hn.AngleFormatter
import hn.PercentFormatter
import kotlinx.coroutines.launch
import gesture.MultiTouchListener
import nb.xkmF.wIRrLqwPKvFCR
import org.koin.androidx.viewmodel.ext.android.getViewModel
import editor.ui.NorviTraViewModel
import editor.ui.loadRemovedImage
import clicks.setOnSingleClickListener as onSingleClick
import app.remove.ui2.BaseActivity
import flow.launchWhenCreated
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustMenuEpoxyController
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustType
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.FilterItem
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import app.remove.scan.RemoteConfigManager
import va.AppContext
import app.databinding.NorviTraEditorPreviewBinding
import extensions.getBooleanValue
import ixvelio.app.remove.norvitra.screen.base.setStatusBar
import app.error.ErrorState

class NorviTraEditorPreviewActivity : BaseActivity() {

    override val viewModel: NorviTraViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<NorviTraViewModel>() }

    // region View Binding

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        NorviTraEditorPreviewBinding.inflate(layoutInflater)
    }

    // endregion

    // region Menu Items

    val transformMenuItems: List<FilterItem> = listOf(
        FilterItem(
            "rotate",
            AngleFormatter(),
            AdjustType.ROTATE,
            -180f,
            180f
        ),
        FilterItem(
            "flip_vertical",
            AngleFormatter(),
            AdjustType.FLIP_VERTICAL,
            -180f,
            180f
        ),
        FilterItem(
            "flip_horizontal",
            AngleFormatter(),
            AdjustType.FLIP_HORIZONTAL,
            -180f,
            180f
        )
    )

    /**
     * Auto light runs from 0 with a default of 100, shown as a percent; the transform entries
     * above span -180 to 180, shown as angles.
     */
    val lightMenuItems: List<FilterItem> = listOf(
        FilterItem(
            "auto_light",
            PercentFormatter(),
            AdjustType.AUTO_LIGHT,
            0f,
            defaultValue = 100f
        )
    )

    // endregion

    // region Controllers

    val adjustController: AdjustMenuEpoxyController by lazy {
        AdjustMenuEpoxyController()
    }

    // endregion

    override fun setupObservers() {
        // loadingState enables or disables the adjustment list, and resultFlow replaces the
        // displayed bitmap, null included.
        viewModel.loadingState.launchWhenCreated(this, ::updateLoadingState)
        viewModel.resultFlow.launchWhenCreated(this, ::updateLoadingFlow)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        binding.previewList.isEnabled = !isLoading
    }

    private fun updateLoadingFlow(bitmap: Bitmap?) {
        binding.touchView.setImageBitmap(bitmap)
    }

    override fun setupViews() {
        // Setup controller
        binding.previewList.setController(adjustController)

        // Setup menu
        binding.slider.listeners += { fromUser ->
            if (fromUser) {
                // Only user drags apply an adjustment; programmatic value changes are ignored. The
                // float value is truncated, so 37.8 becomes 37.
                viewModel.applyAdjustment(binding.slider.value.toInt())
            }
        }

        // Setup touch effect
        binding.touchView.setOnTouchListener(MultiTouchListener(this, {}, {}))
        binding.rotateButton.onSingleClick { viewModel.onRotate() }
        binding.flipButton.onSingleClick { viewModel.onFlip() }
        binding.lightSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.onAutoLightChanged(isChecked) }
        binding.compareButton.onSingleClick { binding.compareButton.isVisible = false }
        binding.nextButton.onSingleClick { handleToggleCropSave() }

        // The compare button is made visible while the preference is false or unset; tapping it
        // hides it again.
        if (!AppContext.getPreferences().getBooleanValue("KEY_EDITOR_PREVIEW_TOOL_TIP", false)) binding.compareButton.isVisible =
            true
        // The guideline shows only when the remote config value is exactly true; null or false
        // hides it.
        binding.guidelineView.isVisible =
            RemoteConfigManager.norviTraPreviewConfig.showGuideline == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar(R.color.ink100, true)
        setContentView(binding.root)

        // The !! turns a missing template into a crash; handleToggleCropSave reads the same extra
        // again.
        val template = intent.getParcelableExtra<PassportTemplate>(wIRrLqwPKvFCR.RaJwbudaYCOU)!!
        binding.cropContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = "${template.width}:${template.height}"
        }

        val data = intent.getParcelableExtra<NorviTraRemovedImageData>("KEY_REMOVE_DATA")!!
        // The data is stored on the view model before loading starts, because handleToggleCropSave
        // falls back to its objectUri.
        viewModel.removedImageData = data
        // Launched in viewModelScope, so loading is tied to the view model's lifetime, not to this
        // activity's.
        viewModel.viewModelScope.launch { viewModel.loadRemovedImage(data) }
        Firebase.analytics.logEvent("PASSPORT_MAKER_PREVIEW_RESULT_LAUNCH", Bundle())
    }

    /**
     * The step on to the editor (the first commit's ClickAction kind 14 names it): the preview as
     * shown, turned, flipped and lit, is saved and opened in NorviTraEditorActivity with the
     * template under KEY_TEMPLATE; before the preview is drawn, the cut-out as it came.
     */
    fun handleToggleCropSave() {
        // Returns without navigating if the template is missing.
        val template = intent.getParcelableExtra<PassportTemplate>(wIRrLqwPKvFCR.RaJwbudaYCOU) ?: return
        lifecycleScope.launch {
            // With a result bitmap present, that bitmap is saved under the label "preview" and its
            // URI is used.
            val cutOut = viewModel.resultFlow.value?.let { viewModel.settings.saveBitmapWithLabel(it, "preview") } ?: viewModel.removedImageData.objectUri
            // The URI goes in as intent data, which the editor loads with Coil; the template goes
            // under KEY_TEMPLATE, the key the editor's getTemplate reads.
            startActivity(Intent(this@NorviTraEditorPreviewActivity, NorviTraEditorActivity::class.java).setData(cutOut).putExtra("KEY_TEMPLATE", template))
        }
    }

    override fun handleMessageErrorAction(errorState: ErrorState) {
        when (errorState) {
            is NorviTraViewModel.ErrorAction -> {
                // The failed adjustment's selection is dropped and the current slider value is
                // sent to the view model again.
                adjustController.clearCurrentSelected()
                viewModel.applyAdjustment(binding.slider.value.toInt())
            }
            else -> super.handleMessageErrorAction(errorState)
        }
    }

    override fun onErrorHandled(errorState: ErrorState) {
        when (errorState) {
            is NorviTraViewModel.ErrorAction -> {
                // Here only the selection is cleared; no adjustment is re-applied, and other error
                // types are ignored.
                adjustController.clearCurrentSelected()
            }
            else -> Unit
        }
    }
}
