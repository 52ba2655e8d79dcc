/*
 * Runs the object-removal editor screen: it shows a photo on the pad view, lets the user pick
 * objects found by the Auto AI scan or paint brush and lasso strokes, and hands those selections
 * to RemoveObjectViewModel for erasing. Listeners set up in onCreate route taps on the tool
 * selector, brush controls, object list and pad into small private handlers, and many of them end
 * in updateUi, which recomputes the remove, undo/redo, done and preview buttons from the view
 * model's sessionStack and the pad's brushState. Onboarding tutorials and tooltips are gated by
 * boolean flags read from and written to IxveLioApplication's remoteConfig, so each step keeps
 * showing until its flag is set. Errors arrive on errorDialogFlow and either show an API error or
 * offer to retry the failed action. Undo and redo work on pending strokes first and fall back to
 * the view model's erase history.
 */
package ixvelio.app.remove.screen.removeobj

import app.editor.touch.EditorPreviewAction
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import android.graphics.Bitmap
import app.removeobject.DetectionResultApplier
import app.removeobject.PopupAction
import app.removeobject.RemoveObjectCallback
import app.removeobject.RemoveObjectClickListener
import app.removeobject.observeBitmapFlow
import app.removeobject.observeErrorState
import removeobject.RemoveObjectUiState
import app.removeobject.observeRemovedMasks
import app.removeobject.observeStateFlow
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.RemoveViewModel
import base.showConfirmDialogWithDefaults
import app.brush.BrushType
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.FirstOnboardingTooltipBinding
import databinding.RemoveActivityBinding
import databinding.SecondOnboardingTooltipBinding
import databinding.SuperEraseTurnonOnboardingTooltipBinding
import editor.EditorAction
import extensions.ViewExtensions
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import calsatro.LazyViewStubHolder
import calsatro.SpotlightMode
import calsatro.ViewInflatedCallback
import calsatro.ViewPosition
import calsatro.TopAppBarCallbacks
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import popup.PopupManager
import popup.PopupType
import popup.ProgressRemoveObjectProvider
import removeobject.EraseQuality
import removeobject.ErrorDialogState
import removeobject.FetchObjectsAction
import removeobject.RemoveObjectViewModel
import removeobject.SubmitEraseAction
import removeobject.SuperEraseAction
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.EditorBottomBar
import app.removeobject.TutorialBinding
import app.removeobject.TutorialInflateListener
import utils.WindowUtils

class RemoveObjectActivity : BaseEditorActivity()  {
    internal val TAG = "RemoveObjectActivity"
    /**
     * Returns the same instance as viewModel under its base type RemoveViewModel; getViewModel2
     * returns it under the concrete type.
     */
    fun getRemoveViewModel():RemoveViewModel {
        return viewModel
    }
    @JvmField
    var tutorialBinding: TutorialBinding? = null
    override val viewModel: RemoveObjectViewModel by viewModel()
    /**
     * Inflated on first read, which is setContentView in onCreate; NONE skips locking, so the
     * binding must only be read on the main thread.
     */
    private val viewBinding: RemoveActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        RemoveActivityBinding.inflate(layoutInflater)
    }
    /**
     * Both are assigned in onCreate, and reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstTutorialTooltip : LazyViewStubHolder
    lateinit var secondTutorialTooltip: LazyViewStubHolder
    /**
     * Read with ?. from its own inflate callback and from the first tooltip's dismiss listener.
     */
    var superEraseTooltip : LazyViewStubHolder? = null
    override val bottomBar: EditorBottomBar get() {
        return binding.bottomBar
    }
    /**
     * Ends the tutorial: it restores a transparent status bar with animation, hides the overlay
     * and sets both tutorial flags, so neither the gate in onCreate nor startAutoAiOrBrushTutorial
     * shows it again.
     */
    private fun hideAutoAiTutorial() {
        WindowUtils.setStatusBarColor(
            this,
            android.R.color.transparent,
            isAnimate = true
        )
        tutorialBinding?.root?.visibility = View.GONE
        IxveLioApplication.instance.remoteConfig.putBoolean("SHOWN_AI_TUTORIAL", true)
        IxveLioApplication.instance.remoteConfig.putBoolean("show_brush",true)
    }

    /**
     * First tutorial step; the brush group is made INVISIBLE rather than GONE, so it keeps its
     * space when showBrushTutorial later swaps the two groups.
     */
    fun showAutoAiTutorial() {
        tutorialBinding?.root?.visibility = View.VISIBLE
        tutorialBinding?.tutorialBtn?.setText(R.string.common_next)
        tutorialBinding?.promptText?.setText(R.string.tutorial_prompt_select_autoai)
        tutorialBinding?.brushGroup?.visibility = View.INVISIBLE
        tutorialBinding?.autoAiGroup?.visibility = View.VISIBLE
        tutorialBinding?.animationView?.let {
            it.visibility = View.VISIBLE
            it.setAnimation(R.raw.autoai_anim)
            it.playAnimation()
        }
    }
    /**
     * Second step; the launch event is logged even when tutorialBinding is null. It doesn't make
     * animationView visible itself and relies on showAutoAiTutorial having done so.
     */
    fun showBrushTutorial() {
        val bundle = Bundle()
        Firebase.analytics.logEvent("TUTORIAL_VIEW_BRUSH_LAUNCH", bundle)
        tutorialBinding?.let {
            it.tutorialBtn.setText(R.string.common_next)
            it.promptText.setText(R.string.tutorial_prompt_select_brush)
            it.brushGroup.visibility = View.VISIBLE
            it.autoAiGroup.visibility = View.INVISIBLE
            it.animationView.setAnimation(R.raw.brush_anim)
            it.animationView.playAnimation()
        }
    }
    override fun onBackPressed() {
        // Only unsaved work prompts: the dialog logs POPUP_BACK_LAUNCH with the session id, and
        // its buttons go to PopupAction with codes 1 and 2, the cancel path closing the popup
        // first.
        if (viewModel.sessionStack.hasUnsavedChanges()) {
            val sessionId = getSessionId()
            var bundle: Bundle? = Bundle()
            bundle = Bundle()
            bundle.putString("session_id", sessionId)
            Firebase.analytics.logEvent("POPUP_BACK_LAUNCH", bundle)
            val body = getString(R.string.popup_back_body)
            showConfirmDialogWithDefaults(
                null,
                body,
                onConfirmClickListener = {
                    PopupAction(this, 1).invoke()
                },
                onCancelClickListener = {
                    PopupManager.dismissPopup()
                    PopupAction(this, 2).invoke()
                }
            )
        } else {
            finish()
        }
    }
    val binding: RemoveActivityBinding
        get() = viewBinding
    fun getViewModel2(): RemoveObjectViewModel {
        return viewModel
    }
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts. Only RESULT_OK from the plans screen acts: this screen then returns OK
     * with an empty intent and closes, while any other result leaves it open.
     */
    private val deepLinkActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val resultIntent = Intent()
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Runs before any listener is set, so the remove, undo/redo, done and preview buttons
        // start from the view model's current state.
        updateUi()
        // The tutorial gate is skipped when the screen opens straight into Auto AI and otherwise
        // runs while either tutorial flag is still false. Elvis binds tighter than !=, so a
        // missing extra compares as an empty string and passes.
        if( intent.getStringExtra("tab") ?: ""!="auto_ai") {
            if (!IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_AI_TUTORIAL", false) || !IxveLioApplication.instance.remoteConfig.getBoolean("show_brush",false)) {
                if (tutorialBinding == null) {
                    // TutorialInflateListener binds the tutorial, wires its button, background and
                    // spotlights (TutorialClickListener) and shows the first step not yet seen.
                    binding.tutorialStub.setOnInflateListener(TutorialInflateListener(this, PopupAction(this, 0)))
                    binding.tutorialStub.inflate()
                } else {
                    showAutoAiTutorial()
                }
            }
        }
        binding.padView.setMiniMapView(binding.miniMap)
        // Its dismissal chains the onboarding: once the removal tutorial has been seen, it shows
        // the Super Erase tooltip a single time while Super Erase is off; before that, it sets
        // TUTORIAL_SHOWN and moves on to the second tooltip if SUPER_TUTORIAL_SHOWN is set.
        firstTutorialTooltip = tooltipStubHolder(
            stub = binding.firstTooltipStub,
            onInflated = object : ViewInflatedCallback<FirstOnboardingTooltipBinding> {
                override fun onInflated(binding: FirstOnboardingTooltipBinding) {
                }
            },
            position = ViewPosition.TOP,
            canDismissOnTouchOutside = true,
            onDismissListener = {
                if(IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_REMOVAL_TUTORIAL", false)){
                    if(!IxveLioApplication.instance.remoteConfig.getBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN", false) && !IxveLioApplication.instance.isSuperEraseEnabled()){
                        superEraseTooltip?.setShown(true)
                        IxveLioApplication.instance.remoteConfig.putBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN",true)
                    }
                }else{
                    IxveLioApplication.instance.remoteConfig.putBoolean("TUTORIAL_SHOWN", true)
                    if(IxveLioApplication.instance.remoteConfig.getBoolean("SUPER_TUTORIAL_SHOWN",false)){
                        secondTutorialTooltip.setShown(true)
                    }
                }
            },
            lifecycleScope = lifecycleScope,
            alsoDismissIfShown = true
        )

        // The switch goes to RemoveObjectCallback: a paid user's click turns Super Erase on or
        // off, an unpaid user gets the premium sheet.
        val onSuperEraseSwitchClick: (Boolean) -> Unit = { isChecked ->
            RemoveObjectCallback(this, 0).invoke(isChecked)
        }
        viewBinding.superEraseSwitch.setOnSwitchClickListener {
            onSuperEraseSwitchClick(it)
        }
        // Closes itself after 5000 ms or on an outside touch, and any dismissal sets
        // SHOWN_REMOVAL_TUTORIAL, which switches the first tooltip's dismiss branch and ends the
        // removal popup in updateRemovalHint.
        secondTutorialTooltip = tooltipStubHolder(
            stub = binding.secondTooltipStub,
            onInflated = object : ViewInflatedCallback<SecondOnboardingTooltipBinding> {
                override fun onInflated(binding: SecondOnboardingTooltipBinding) {
                }
            },
            position = ViewPosition.TOP,
            canDismissOnTouchOutside = true,
            alsoDismissIfShown = true,
            onDismissListener = {
                IxveLioApplication.instance.remoteConfig.putBoolean("SHOWN_REMOVAL_TUTORIAL",true)
            },
            lifecycleScope = lifecycleScope,
            autoDismissDelayMillis = 5000
        )
        // Outside touches don't close this tooltip; only its close button does, through the
        // property assigned here.
        superEraseTooltip = tooltipStubHolder(
            stub = binding.superEraseStub,
            onInflated = object : ViewInflatedCallback<SuperEraseTurnonOnboardingTooltipBinding> {
                override fun onInflated(binding: SuperEraseTurnonOnboardingTooltipBinding) {
                    binding.close.setOnClickListener {
                        superEraseTooltip?.setShown(false)
                    }
                }
            },
            position = ViewPosition.TOP,
            canDismissOnTouchOutside = false
        )
        // The same tooltip on startup for users who finished both tutorial steps: it shows only
        // while Super Erase is off, and the flag set right after it prevents a repeat.
        if( intent.getStringExtra("tab") ?: ""!="auto_ai") {
            if (IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_AI_TUTORIAL", false) && IxveLioApplication.instance.remoteConfig.getBoolean("show_brush",false)
                && !IxveLioApplication.instance.remoteConfig.getBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN", false) && !IxveLioApplication.instance.isSuperEraseEnabled()) {
                superEraseTooltip?.setShown(true)
                IxveLioApplication.instance.remoteConfig.putBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN",true)
            }
        }

        setupBottomBar(binding.bottomBar, R.string.service_remove_objects_title)
        binding.topBar.apply {
            ViewExtensions.prepare(this)
            setSaveButtonVisible(false)
            setBackButtonVisible(false)
            setOnClicksListener {
                onBackPressed()
            }
        }
        binding.removeButton.setOnClickListener(RemoveObjectClickListener(this, 0))
        // Holding the preview button hides the pad group, and releasing it shows the group again.
        // Returning true consumes every event, so no click listener on this button would fire.
        // A cancelled gesture shows the group again, as a release does.
        binding.btnPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> binding.padView.binding.padGroup.visibility = View.INVISIBLE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.padView.binding.padGroup.visibility = View.VISIBLE
            }
            true
        }
        binding.toolSelector.setOnToolSelectedListener { tool ->
            when (tool) {
                SpotlightMode.AUTO -> {
                    onAutoAiToolSelected()
                }

                SpotlightMode.MANUAL -> {
                    // The brush notice shows only to users who haven't seen the brush tutorial but
                    // have passed the Super Erase onboarding; in every other case it is hidden.
                    if(!IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_BRUSH_TUTORIAL",false)
                        && IxveLioApplication.instance.remoteConfig.getBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN",false)
                    ){
                        binding.brushNotice.isVisible = true
                    }else{
                        binding.brushNotice.isVisible = false
                    }
                    onBrushToolSelected()
                }
            }
            true
        }
        val manualTools = binding.manualTools
        // The pad keeps both the pixel size, rounded from dpToPx, and the dp size; for example, a
        // 37.5 px result is stored as 38. A size of 0 is still applied but isn't logged.
        manualTools.setOnBrushSizeChanged { sizeDp ->
            if (sizeDp != 0) {
                onBrushSizeChanged(sizeDp)
            }
            val brushSizePx = dpToPx(this, sizeDp.toFloat())
            binding.padView.brushSizePx = brushSizePx.roundToInt()
            binding.padView.brushSize = sizeDp.toFloat()
            binding.cursor.brushSize = sizeDp.toFloat()
        }

        manualTools.setOnBrushTypeChanged { brushType ->

            RemoveObjectCallback(this, 2).invoke(brushType)
        }

        // Every tab change shows the overlay, and for the two minus types a click on it selects
        // that type again on the manual tools. The undo/redo menu shows for the four brush and
        // lasso types and is hidden for any other.
        manualTools.setOnTabChanged { brushType ->
            binding.overlay.visibility = View.VISIBLE
            if(brushType== BrushType.LASSO_MINUS || brushType == BrushType.BRUSH_MINUS){
                binding.overlay.setOnClickListener {
                    binding.manualTools.changeBrushType(brushType)
                }
            }
            binding.layoutMenuUndoRedo.visibility = when (brushType) {
                BrushType.LASSO_MINUS, BrushType.LASSO_PLUS, BrushType.BRUSH_MINUS, BrushType.BRUSH_PLUS -> View.VISIBLE
                else -> View.GONE
            }
        }
        // Each selection goes through its handler and then updateUi, so the remove button reflects
        // it at once; onSelectAllObjects itself only logs an event.
        binding.autoAiView.setOnObjectSelect { instanceId ->
            onObjectRemovalRequested(instanceId)
            updateUi()
        }
        binding.autoAiView.setOnSelectAll {
            onSelectAllObjects()
            updateUi()
        }

        // A tap on an object on the pad is mirrored into the Auto AI list, and any brush change
        // refreshes the buttons.
        binding.padView.setToggleMaskSelect { maskId, activated -> onDragRemovalToggled(maskId, activated) }
        binding.padView.setOnBrushChange {
            updateUi()
        }

        // Collected while lifecycleScope lives. An API error shows its dialog and then calls
        // resetError; a confirm state closes any popup and asks to retry, with a title chosen by
        // whether the error came from the network.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.errorDialogFlow.collect { state ->
                withContext(Dispatchers.Main) {

                    when (val dialogState = state) {
                        is ErrorDialogState.ShowErrorDialog -> {
                            showErrorDialog(dialogState)
                            viewModel.resetError()
                        }

                        is ErrorDialogState.ShowConfirmDialog -> {
                            PopupManager.dismissPopup()
                            val title = if (dialogState.isNetworkError) {
                                getString(R.string.network_error_title)
                            } else {
                                getString(R.string.error_please_try_again)
                            }
                            // Confirm closes the popup and retries the action carried by the
                            // state, using the same three branches as handleAction; a null action,
                            // like Cancel, only closes the popup.
                            showConfirmDialogWithDefaults(
                                null,
                                message = title,
                                cancelDrawable = R.drawable.ic_close,
                                confirmDrawable = R.drawable.ic_check,
                                onConfirmClickListener = {

                                    PopupManager.dismissPopup()

                                    when (val action = dialogState.action) {
                                        is SuperEraseAction.SubmitBestErase -> {
                                            submitBestErase()
                                        }

                                        is SubmitEraseAction.SubmitErase -> {
                                            this@RemoveObjectActivity.showLoadingDialog(
                                                getString(R.string.popup_loading_remove_objects)
                                            )
                                            viewModel.submitErase(
                                                selectedIds = binding.padView.getSelectedIds(),
                                                selectedTypes = binding.padView.getSelectedObjectTypes(),
                                                brushBitmap = binding.padView.getBrushBitmap(),
                                                restoreBitmap = binding.padView.getRestoreMaskBitmap(),
                                                hasStroke = binding.padView.binding.drawingView.hasBrushStrokes(),
                                                hasErase = binding.padView.binding.drawingView.hasRestoreStrokes(),
                                            )
                                        }

                                        is FetchObjectsAction.FetchObjects -> {
                                            viewModel.fetchObjectsIfNeeded()
                                        }

                                        null -> {}
                                    }

                                },
                                onCancelClickListener = {
                                    PopupManager.dismissPopup()
                                },

                            )
                        }

                        is ErrorDialogState.Idle -> {}
                    }
                }
            }
        }
        // Opening with tab auto_ai selects the Auto AI tool, the case for which the tutorial gates
        // above were skipped.
        if( intent.getStringExtra("tab") ?: ""=="auto_ai") {
            binding.toolSelector.selectTool(SpotlightMode.AUTO)
        }

        val bundle = Bundle()
        Firebase.analytics.logEvent("REMOVE_OBJECT_LAUNCH", bundle)
    }

    /**
     * The done and preview buttons both depend on unsaved changes in sessionStack, so they turn on
     * and off together.
     */
    fun updateUi() {
        updateRemovalHint()
        updateUndoRedo()
        val hasSubmitButton = viewModel.sessionStack.hasUnsavedChanges()
        binding.bottomBar.setButtonDoneEnabled(hasSubmitButton)
        binding.btnPreview.isVisible = viewModel.sessionStack.hasUnsavedChanges()
    }

    /**
     * The remove button shows when the pad has a selected object, a plus brush or lasso stroke, or
     * any brush or restore stroke, and the pad hasn't moved; INVISIBLE keeps its space. For
     * example, one selected object shows it while moved is false and hides it once moved is true.
     */
    private fun updateRemovalHint() {
        val anyObjectRemovalSelected = (binding.padView) .getSelectedIds().size > 0
        val anyBrushRemovalStroke = (binding.padView).binding.drawingView.actions?.any {
            it.brushType==BrushType.BRUSH_PLUS || it.brushType==BrushType.LASSO_PLUS
        } ?: false
        val anyBrushEraseStroke = binding.padView.binding.drawingView.hasRestoreStrokes() || binding.padView.binding.drawingView.hasBrushStrokes()
        val shouldShow = (anyObjectRemovalSelected
                || anyBrushRemovalStroke
                || anyBrushEraseStroke)
                && !binding.padView.moved
        binding.removeButton.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

        // Until SHOWN_REMOVAL_TUTORIAL is set, each call that leaves the button visible shows the
        // removal popup; when a dialog is already showing, the flag is set instead and the popup
        // is not shown.
        if(binding.removeButton.visibility == View.VISIBLE){
            if(IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_REMOVAL_TUTORIAL",false)){
                return
            }
            if(viewModel.uiStateFlow.value.isDialogShowing){
                IxveLioApplication.instance.remoteConfig.putBoolean("SHOWN_REMOVAL_TUTORIAL",true)
            }else{
                PopupManager.show(
                    anchor = binding.removalHint,
                    type = PopupType.REMOVAL,
                    gravity = Gravity.BOTTOM,
                    provider = ProgressRemoveObjectProvider()
                )
            }
        }
    }

    /**
     * Undo is on when there are unsaved erases or pending strokes, and redo when there is erase
     * history or a stroke taken back, matching undo and redo below, which try strokes first.
     */
    private fun updateUndoRedo() {
        binding.topBar.setUndoButtonEnabled(viewModel.sessionStack.hasUnsavedChanges() || binding.padView.brushState.layers.isNotEmpty() )
        binding.topBar.setRedoButtonEnabled(viewModel.sessionStack.history.isNotEmpty() || binding.padView.brushState.redoStack.isNotEmpty() )
    }

    /** The next tutorial step not yet seen: Auto AI, then the brush; with both seen the tutorial closes. */
    fun startAutoAiOrBrushTutorial() {
        if (!IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_AI_TUTORIAL", false)) {
            showAutoAiTutorial()
        } else if (!IxveLioApplication.instance.remoteConfig.getBoolean("show_brush", false)) {
            showBrushTutorial()
        } else {
            hideAutoAiTutorial()
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * A best-quality erase that sends only the pad's restore mask; selections and the brush bitmap
     * aren't passed.
     */
    fun submitBestErase() {
        viewModel.bestErase(quality = EraseQuality.BEST, backgroundMask = binding.padView.getRestoreMaskBitmap())
    }
    fun getSessionId():String{
        return viewModel.getResultSessionId()
    }

    /**
     * A fetch, an erase of everything the pad holds behind a loading dialog, or a best erase; any
     * other EditorAction is ignored, since this when is a statement.
     */
    fun handleAction(action: EditorAction) {
        when (action) {
            is FetchObjectsAction.FetchObjects -> {
                viewModel.fetchObjectsIfNeeded()
            }

            is SubmitEraseAction.SubmitErase -> {
                showLoadingDialog(getString(R.string.popup_loading_remove_objects))
                viewModel.submitErase(
                    selectedIds = binding.padView.getSelectedIds(),
                    selectedTypes = binding.padView.getSelectedObjectTypes(),
                    brushBitmap = binding.padView.getBrushBitmap(),
                    restoreBitmap = binding.padView.getRestoreMaskBitmap(),
                    hasStroke = binding.padView.binding.drawingView.hasBrushStrokes(),
                    hasErase = binding.padView.binding.drawingView.hasRestoreStrokes(),
                )
            }

            is SuperEraseAction.SubmitBestErase -> {
                submitBestErase()
            }
        }
    }

    // The members below are what the listeners above call, and the hook-up of the view model's
    // photo, scan and results to the views.

    /** Opens the photo of the "uri" extra, shows each image the view model holds and the objects its scan found. */
    override fun setupObservers() {
        // With no uri extra, no input is set.
        intent.getParcelableExtra<Uri>("uri")?.let { viewModel.setInput(it) }
        binding.topBar.onClicksListener = object : TopAppBarCallbacks {
            override fun onBackClick() = onBackPressed()
            override fun onUndoClick() = undo()
            override fun onUndoLongClick() {}
            override fun onRedoClick() = redo()
            override fun onSaveClick() = saveCroppedImage()
        }
        // Each observer runs in its own coroutine, so one that suspends doesn't hold up the
        // others; all stop when lifecycleScope is cancelled.
        lifecycleScope.launch { observeBitmapFlow() }
        lifecycleScope.launch { observeStateFlow() }
        lifecycleScope.launch { observeRemovedMasks() }
        lifecycleScope.launch { observeErrorState() }
    }

    /** A new image (the photo, an erase result, an undo or redo) starts with no stroke and nothing selected. */
    internal fun onBitmapLoaded(padView: IxveLioPadView, bitmap: Bitmap) {
        // Clears the strokes, then deselects every id still selected by passing the current
        // selection with false.
        padView.clearBrushActions()
        padView.updateSelectedMasks(padView.getSelectedIds(), false)
        updateUi()
    }

    /** The scan's progress; the objects it found and the Super Erase switch through DetectionResultApplier. */
    internal fun updateErrorDialog(state: RemoveObjectUiState) {
        binding.autoAiView.setLoadingVisibility(state.isLoading)
        DetectionResultApplier(this, null).invoke(state, null)
    }

    /** Takes back the last stroke, or else the last erase. */
    private fun undo() {
        // Strokes come off before erases. With two strokes after one erase, the first two undos
        // move stroke two and then stroke one into redoStack, and only the third calls
        // viewModel.undo; the listener is told of each stroke change.
        val brushState = binding.padView.brushState
        if (brushState.layers.isNotEmpty()) {
            brushState.redoStack.push(brushState.layers.pop())
            brushState.listener?.onActionsChanged()
        } else {
            viewModel.undo()
        }
        updateUi()
    }

    /** Brings back the last stroke taken back, or else the last erase. */
    private fun redo() {
        // The mirror of undo: any stroke in redoStack goes back on the layers before
        // viewModel.redo is tried.
        val brushState = binding.padView.brushState
        if (brushState.redoStack.isNotEmpty()) {
            brushState.layers.push(brushState.redoStack.pop())
            brushState.listener?.onActionsChanged()
        } else {
            viewModel.redo()
        }
        updateUi()
    }

    /** The done button: saves the image shown and offers what to do with it. */
    override fun saveCroppedImage() {
        lifecycleScope.launch {
            // If save returns null, no dialog appears.
            val result = viewModel.save() ?: return@launch
            showSaveImageDialog(result, EditorPreviewAction(1, this@RemoveObjectActivity, null))
        }
    }

    /**
     * Hides the manual tools and the undo/redo menu and starts the object scan if the view model
     * needs one.
     */
    private fun onAutoAiToolSelected() {
        binding.padView.setCurrentTool(SpotlightMode.AUTO)
        binding.autoAiView.isVisible = true
        binding.manualTools.isVisible = false
        binding.layoutMenuUndoRedo.isVisible = false
        viewModel.fetchObjectsIfNeeded()
    }

    /**
     * Leaves the undo/redo menu as it is, because setOnTabChanged shows or hides it by brush type.
     */
    private fun onBrushToolSelected() {
        binding.padView.setCurrentTool(SpotlightMode.MANUAL)
        binding.autoAiView.isVisible = false
        binding.manualTools.isVisible = true
    }

    /**
     * Only logs; the size itself is applied in the listener set in onCreate.
     */
    private fun onBrushSizeChanged(sizeDp: Int) {
        val bundle = Bundle()
        bundle.putString("session_id", getSessionId())
        bundle.putInt("brush_size", sizeDp)
        Firebase.analytics.logEvent("REMOVE_OBJECT_MANUAL_BRUSH_SIZE", bundle)
    }

    /** An object picked in the Auto AI list: the pad marks it as the list does. */
    private fun onObjectRemovalRequested(maskId: String) {
        // Reads the list's selection for this id, so the pad ends with the state the list has
        // after the tap.
        binding.padView.updateSelectedMasks(listOf(maskId), binding.autoAiView.isSelected(maskId))
    }

    private fun onSelectAllObjects() {
        val bundle = Bundle()
        bundle.putString("session_id", getSessionId())
        Firebase.analytics.logEvent("REMOVE_OBJECT_SELECT_ALL", bundle)
    }

    /** An object tapped on the pad: the list marks it as the pad does. */
    private fun onDragRemovalToggled(maskId: String, activated: Boolean) {
        binding.autoAiView.setSelectedByMaskIds(setOf(maskId), activated)
        updateUi()
    }

    /** Super Erase is for paid users: the plans screen; a purchase there closes this screen with OK. */
    private fun startDeepLinkActivity() {
        deepLinkActivityResultLauncher.launch(Intent(this, PremiumPlanActivity::class.java))
    }

    private fun showErrorDialog(state: ErrorDialogState.ShowErrorDialog) {
        showApiErrorDialog()
    }
}
