package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.coroutines.AppBridge
import app.databinding.ActivitySkyWizardBinding
import app.error.ProcessRequest
import app.listeners.DispatchingListener
import app.popup.ProPresetPopupDialog
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.RemoveViewModel
import app.ui.ViewUtils
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar

/**
 * Sky replacement editor; the pro gate applies on save, not when a background is picked.
 */
class SkyWizardActivity : BaseEditorActivity() {

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySkyWizardBinding.inflate(layoutInflater) }
    override val viewModel: SkyWizardViewModel by viewModel()

    /**
     * Non-pro users save directly unless the selected background is marked pro; a null selection
     * also saves.
     */
    override fun onSaveRequested() {
        if (viewModel.state.value.isProUser) {
            viewModel.save()
        } else {
            val effect = viewModel.state.value.selectedBackground
            if (AppBridge.isTrue(effect?.isPro))
                this.supportFragmentManager.run {
                    // The listener is registered before the dialog is shown so its result under
                    // the same key is not missed.
                    setFragmentResultListener(
                        "pro_preset_dialog",
                        this@SkyWizardActivity,
                        DispatchingListener(7, SkyWizardActionFunction(this@SkyWizardActivity, 0), SkyWizardActionFunction(this@SkyWizardActivity, 1)),
                    )
                    ProPresetPopupDialog().also {
                        it.arguments = Bundle().apply {
                            putString("title", getString(R.string.pro_preset_popup_title_pro_sky))
                        }
                    }.also { it.show(this, "pro_preset_dialog") }
                }
            else viewModel.save()
        }
    }

    override fun getBaseViewModel(): RemoveViewModel = viewModel

    private val backgroundController = SkyBackgroundSelectionController()


    /**
     * Only a service load failure is retried, by restarting the view model; other requests are
     * ignored.
     */
    override fun onErrorAction(request: ProcessRequest) {
        when (request) {
            is ServiceLoadFailureListener -> viewModel.start()
        }
    }

    /**
     * Flips the panel's visibility, then logs an event based on the new state.
     */
    fun toggleEffectSettings() {
        binding.layoutEffectSetting.visibility = if (binding.layoutEffectSetting.isVisible) View.GONE else View.VISIBLE
        if (binding.layoutEffectSetting.isVisible) {
            Firebase.analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_LAUNCH", Bundle())
        } else {
            Firebase.analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_CLOSE", Bundle())
        }

    }

    /**
     * Call after every undo or redo stack change, because the buttons do not observe the stacks.
     */
    fun updateUndoRedoState() {
        binding.btnUndo.isEnabled = viewModel.undoStack.isNotEmpty()
        binding.btnRedo.isEnabled = viewModel.redoStack.isNotEmpty()
    }

    /**
     * The back event is logged after super, so it is recorded even when the activity finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Firebase.analytics.logEvent("SKY_EDITOR_CLICK_BACK", Bundle())
    }

    /**
     * Content is set before insets and listeners are attached, because binding views are used
     * afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ViewUtils.applyInsets(binding.topBar)

        //region SETTING TOP BAR
        binding.btnBack.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 3))
        binding.btnCompare.setOnTouchListener(SkyWizardTouchListener(this@SkyWizardActivity, 1))
        binding.btnUndo.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 4))
        binding.btnRedo.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 0))
        // Sets the initial enabled state of undo and redo before any state arrives.
        updateUndoRedoState()
        //endregion

        //region SETTING BACKGROUND LIST

        backgroundController.callbacks = SkyWizardCallbacks(this@SkyWizardActivity)
        // Callbacks are assigned before the controller is attached, so the first build already
        // wires click handling.
        binding.rvBackgrounds.setController(backgroundController)
        //endregion

        //region SETTING EFFECT SETTINGS
        binding.sliderPrimary.apply {
            a(SkyWizardSliderListener(this@SkyWizardActivity, 0))
            b(SkyWizardSliderListener2(0))
        }
        binding.sliderSecondary.apply {
            a(SkyWizardSliderListener(this@SkyWizardActivity, 1))
            b(SkyWizardSliderListener2(1))
        }
        //endregion

        binding.proUnlockView.setUnlockButtonClickListener(SkyWizardClickListener(this@SkyWizardActivity, 2)
        )
        setupBottomBar(binding.bottomBar, R.string.service_sky_wizard_title)

        binding.touchOverlay.setOnTouchListener(SkyWizardTouchListener(this@SkyWizardActivity, 0)
        )
        binding.actionButton.setOnClickListener(SkyWizardClickListener(this@SkyWizardActivity, 1)
        )
        // State and effect collectors are tied to this activity's lifecycle.
        AppBridge.launchInLifecycle(this, ObserveStateCoroutine(this, null))
        AppBridge.launchInLifecycle(this, ObserveEffectsCoroutine(this, null))
        Firebase.analytics.logEvent("SKY_EDITOR_LAUNCH", Bundle())
    }

}
