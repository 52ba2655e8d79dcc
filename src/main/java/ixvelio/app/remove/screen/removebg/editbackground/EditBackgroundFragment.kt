/*
 * Hosts the background editor for a cut-out image. `onCreate` loads the image named in the
 * navigation arguments. `onViewCreated` then wires the buttons, slider, preview touch, undo and
 * redo to the activity-scoped view model, and starts collectors that feed the selection controller
 * and redraw the UI. `updateUi` renders one state: the pad image, category tabs, background,
 * slider value and save button. The binding exists only between `onCreateView` and
 * `onDestroyView`, so callers outside that window must go through `updateUi`, which checks it.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import android.app.Activity
import app.popup.LoadingDialog
import app.remove.ui2.BaseActivity
import app.error.ErrorState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.FragmentEditBackgroundBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import layer.ObjectLayerListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import utils.launchOnViewLifecycle

class EditBackgroundFragment : Fragment() {
    private var _binding: FragmentEditBackgroundBinding? = null
    /**
     * Throws if read before `onCreateView` or after `onDestroyView`.
     */
    val binding get() = _binding!!
    /**
     * Scoped to the activity, so the state outlives this fragment's view and is shared with
     * anything else in the same activity.
     */
    val viewModel: BackgroundEditViewModel by activityViewModel()
    private val navArgs: EditBackgroundFragmentArgs by navArgs()
    private val backgroundSelectionController = BackgroundSelectionController()
    /**
     * It is registered while the fragment is constructed, because the Activity Result API rejects
     * registration once the fragment has started. A Uri is passed on only when the result code is
     * `RESULT_OK` and the intent carries data.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { uri: Uri -> viewModel.addLocalPhoto(uri) }
    }
    private val loadingDialog by lazy { LoadingDialog() }

    private fun updateUndoRedoButtons() {
        // Undo needs at least two entries on `undoStack`, so a single entry is never offered for
        // undo.
        binding.undo.isEnabled = viewModel.undoStack.size > 1
        binding.redo.isEnabled = viewModel.redoStack.isNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in `onCreate`, not `onViewCreated`, so the image loads once per fragment
        // instance rather than on every view recreation.
        viewModel.loadImage(navArgs.editFilePath)
        Firebase.analytics.logEvent("REMOVEBG_EDITBG_LAUNCH", Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditBackgroundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.save.setOnClickListener { viewModel.save() }

        // The callbacks hold a reference to this fragment and are set before the controller is
        // attached, so the first build already has click handlers.
        backgroundSelectionController.callbacks = FragmentBackgroundCallbacks(this)
        binding.rvBackground.apply {
            layoutManager = ScrollCenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setController(backgroundSelectionController)
        }
        // Material's change listener also fires for values set in code, such as the value set in
        // `updateUi`, because the fromUser flag is ignored here. `onSliderValueCommit` fires only
        // when a drag ends.
        binding.slider.addOnChangeListener { _, value, _ -> viewModel.onSliderValueChange(value) }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                viewModel.onSliderValueCommit(slider.value)
            }
        })
        binding.preview.setOnTouchListener { _, event ->
            viewModel.onPreviewTouch(event.action)
            // Returning true consumes the gesture, so the preview keeps receiving the rest of the
            // sequence after the down event.
            true
        }
        binding.undo.setOnClickListener { viewModel.undo() }
        binding.redo.setOnClickListener { viewModel.redo() }
        // Sets the initial enabled state before any history-size change arrives through
        // `onHistorySizeChanged`.
        updateUndoRedoButtons()
        val objectLayerView = binding.vSnapPad.objectLayerView
        objectLayerView.listener = ObjectLayerListener(this, objectLayerView)
        binding.vSnapPad.backgroundTransformListener = { transform ->
            viewModel.updateBackgroundTransform(transform)
        }
        binding.magicCutBanner.setOnClickListener { viewModel.onMagicCutBannerClick() }
        binding.closeMagicCutBanner.setOnClickListener { binding.magicCutBanner.visibility = View.GONE }

        // `filterNotNull` keeps a null emission from clearing the strip, and `collectLatest` drops
        // a pending update when a newer value arrives.
        launchOnViewLifecycle {
            viewModel.selectedBackgroundType
                .filterNotNull()
                .collectLatest {
                    backgroundSelectionController.backgroundType = it
                }
        }
        launchOnViewLifecycle {
            viewModel.selectedPhotoGroup
                .filterNotNull()
                .collectLatest {
                    backgroundSelectionController.backgroundType = it
                    backgroundSelectionController.requestModelBuild()
                }
        }
        launchOnViewLifecycle {
            viewModel.selectedUrl.collectLatest {
                backgroundSelectionController.selectedItemId = it
                backgroundSelectionController.requestModelBuild()
            }
        }
        launchOnViewLifecycle { ObserveUiStateAction(this@EditBackgroundFragment)() }
        launchOnViewLifecycle { ObserveEventsAction(this@EditBackgroundFragment)() }
        launchOnViewLifecycle { ObserveErrorsAction(this@EditBackgroundFragment)() }
        // `showOriginal` is not part of the state, so toggling it redraws with the current state
        // snapshot.
        launchOnViewLifecycle { viewModel.showOriginal.collectLatest { updateUi(viewModel.state.value) } }
    }

    fun onHistorySizeChanged(size: Int) = updateUndoRedoButtons()

    fun handleError(error: ErrorState) {
        (activity as? BaseActivity)?.handleErrorState(error)
    }

    /** The cut-out on the pad with its background (none while the compare button is pressed), the slider and the save state. */
    fun updateUi(state: EditBackgroundState) {
        // Returns when the view has already been destroyed. Without a bitmap it also returns
        // before anything is touched, including the slider and save button.
        val binding = _binding ?: return
        val bitmap = state.bitmap ?: return
        binding.vSnapPad.setInitialImageBitmap(bitmap)
        val categories = state.categories.orEmpty()
        // Tabs are recreated only when the number of categories changes. A category list of the
        // same size keeps the existing tab views and their labels.
        if (binding.tabs.childCount != categories.size) {
            binding.tabs.removeAllViews()
            categories.forEachIndexed { index, category ->
                binding.tabs.addView(android.widget.TextView(requireContext()).apply {
                    text = category.name
                    // `setPadding` takes raw pixels, so this spacing does not scale with screen
                    // density.
                    setPadding(24, 0, 24, 0)
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    // The open tab reads black, the others grey.
                    setTextColor(android.content.res.ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(android.graphics.Color.BLACK, android.graphics.Color.GRAY)))
                    // Each tab captures its own index and writes it into the state as
                    // `tabPosition`, so the state flow redraws the selection.
                    setOnClickListener { viewModel.state.update { it.copy(tabPosition = index) } }
                })
            }
        }
        for (i in 0 until binding.tabs.childCount) binding.tabs.getChildAt(i).isSelected = i == state.tabPosition
        // With no selected item, both type and item are null and the else branch clears the
        // background.
        val (type, item) = state.selectedItem ?: (null to null)
        val colour = type is ColorPalette
        // Example: a (ColorPalette, "#FF0000") selection with opacity 80 calls
        // `applyBackgroundColor("#FF0000", 80f)`. While `showOriginal` is true, the pad instead
        // gets a fully transparent colour at 100.
        if (type != null && item != null && !viewModel.showOriginal.value) {
            if (colour) binding.vSnapPad.applyBackgroundColor(item, state.opacity)
            else binding.vSnapPad.loadBackgroundImage(item, state.blur, state.transform)
        } else {
            binding.vSnapPad.applyBackgroundColor("#00000000", 100f)
        }
        // The slider shows opacity for colours and blur otherwise, which includes the case with no
        // selection.
        binding.slider.value = if (colour) state.opacity else state.blur
        // Save is enabled whenever a type is selected, even while the original is being shown.
        binding.save.isEnabled = type != null
    }
}
