/*
 * Runs the sky editor screen. onCreate inflates the binding and wires the top bar buttons, the
 * background list, two sliders, the unlock view, the touch overlay and the action button to
 * listener objects built from this activity and an index. It then launches two coroutines that
 * observe the view model's state and effects. Saving goes through onSaveRequested, which saves at
 * once or first shows the pro preset popup and waits for its fragment result. The effect settings
 * panel opens and closes through toggleEffectSettings and closeFilterLayout, and the undo and redo
 * buttons change only when updateUndoRedoState is called.
 */
package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.coroutines.AppBridge
import app.databinding.ActivitySkyWizardBinding
import app.error.ProcessRequest
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.popup.ProPresetPopupDialog
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.RemoveViewModel
import views.applyWindowInsets
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar

class SkyWizardActivity : BaseEditorActivity() {

    /**
     * Reading this forces the lazy binding to inflate if it has not been created yet.
     */
    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    /**
     * NONE skips locking, so the binding must only be touched from the main thread, where onCreate
     * first creates it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySkyWizardBinding.inflate(layoutInflater) }
    override val viewModel: SkyWizardViewModel by viewModel()
    /**
     * Returns the same instance as viewModel.
     */
    val viewModel2: SkyWizardViewModel get() = viewModel

    fun onSaveRequested() {
        // Pro users always save directly, whatever background is chosen.
        if (viewModel.uiState.value.isProUser) {
            viewModel.save()
        } else {
            val effect = viewModel.uiState.value.selectedBackground
            // A non-pro user with a pro background waits for the popup's answer; otherwise the
            // save runs at once.
            if (AppBridge.isTrue(effect?.isPro))
                this.supportFragmentManager.run {
                    // The listener is registered before the popup is shown and uses the same key
                    // as the show tag, so the popup's result reaches it; it is bound to this
                    // activity's lifecycle.
                    setFragmentResultListener(
                        "pro_preset_dialog",
                        this@SkyWizardActivity,
                        proPresetResult(SkyWizardActionFunction(this@SkyWizardActivity, 0), SkyWizardActionFunction(this@SkyWizardActivity, 1)),
                    )
                    ProPresetPopupDialog().also {
                        it.arguments = Bundle().apply {
                            // The title argument makes the shared popup name the pro sky preset.
                            putString("title", getString(R.string.pro_preset_popup_title_pro_sky))
                        }
                    }.also { it.show(this, "pro_preset_dialog") }
                }
            else viewModel.save()
        }
    }

    /**
     * Routes the base editor's save entry point through the pro check above.
     */
    override fun saveCroppedImage() = onSaveRequested()

    /** Closes the effect settings panel. */
    fun closeFilterLayout() {
        binding.layoutEffectSetting.visibility = View.GONE
    }

    /** The Pro preset popup's answer: subscribe runs [onSubscribe], remove preset runs [onRemovePreset]. */
    private fun proPresetResult(onSubscribe: () -> Any?, onRemovePreset: () -> Any?) = FragmentResultListener { _, result ->
        when (result.getString("click_action")) {
            "action_subscribe" -> onSubscribe()
            "action_remove_preset" -> onRemovePreset()
        }
    }

    /**
     * Created with the activity and kept for its lifetime; onCreate gives it callbacks and
     * attaches it to the background list.
     */
    val backgroundController = SkyBackgroundSelectionController()


    override fun onErrorAction(request: ProcessRequest?) {
        // Only a SkyWizardRetryAction restarts the view model; any other request, including null,
        // is ignored here.
        when (request) {
            is SkyWizardRetryAction -> viewModel.start()
        }
    }

    fun toggleEffectSettings() {
        // The panel is flipped first and its new visibility is read after, so hiding it logs CLOSE
        // and showing it logs LAUNCH.
        binding.layoutEffectSetting.visibility = if (binding.layoutEffectSetting.isVisible) View.GONE else View.VISIBLE
        if (binding.layoutEffectSetting.isVisible) {
            Firebase.analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_LAUNCH", Bundle())
        } else {
            Firebase.analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_CLOSE", Bundle())
        }

    }

    fun updateUndoRedoState() {
        // The buttons do not watch the stacks, so this must run after each change to them.
        binding.btnUndo.isEnabled = viewModel.undoStack.isNotEmpty()
        binding.btnRedo.isEnabled = viewModel.redoStack.isNotEmpty()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super handles back, which may already be finishing the
        // activity.
        Firebase.analytics.logEvent("SKY_EDITOR_CLICK_BACK", Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pads the top bar for the system window insets.
        binding.topBar.applyWindowInsets()

        //region SETTING TOP BAR
        binding.btnBack.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 3))
        binding.btnCompare.setOnTouchListener(SkyWizardTouchListener(this@SkyWizardActivity, 1))
        binding.btnUndo.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 4))
        binding.btnRedo.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 0))
        // Sets the initial enabled state before any edit exists.
        updateUndoRedoState()
        //endregion

        //region SETTING BACKGROUND LIST

        backgroundController.callbacks = SkyWizardCallbacks(this@SkyWizardActivity)
        // Callbacks are assigned first, and that assignment itself requests a rebuild, so the
        // models built for the list already carry working click handlers.
        binding.rvBackgrounds.setController(backgroundController)
        //endregion

        //region SETTING EFFECT SETTINGS
        binding.sliderPrimary.apply {
            addOnChangeListener(SkyWizardSliderListener(this@SkyWizardActivity, 0))
            addOnSliderTouchListener(SkyWizardSliderListener2(0))
        }
        binding.sliderSecondary.apply {
            addOnChangeListener(SkyWizardSliderListener(this@SkyWizardActivity, 1))
            addOnSliderTouchListener(SkyWizardSliderListener2(1))
        }
        //endregion

        binding.proUnlockView.setUnlockButtonClickListener(SkyWizardClickListener(this@SkyWizardActivity, 2)
        )
        // Lets the base activity configure the shared bottom bar using this screen's title.
        setupBottomBar(binding.bottomBar, R.string.service_sky_wizard_title)

        binding.touchOverlay.setOnTouchListener(SkyWizardTouchListener(this@SkyWizardActivity, 0)
        )
        binding.actionButton.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 1)
        )
        // Both collectors run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch { ObserveStateCoroutine(this@SkyWizardActivity)() }
        lifecycleScope.launch { ObserveEffectsCoroutine(this@SkyWizardActivity)() }
        Firebase.analytics.logEvent("SKY_EDITOR_LAUNCH", Bundle())
    }

}
