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
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.FragmentEditBackgroundBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import layer.ObjectLayerListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import utils.launchOnViewLifecycle

class EditBackgroundFragment : Fragment() {
    private var _binding: FragmentEditBackgroundBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    val viewModel: BackgroundEditViewModel by viewModel()
    private val navArgs: EditBackgroundFragmentArgs by navArgs()
    private val backgroundSelectionController = BackgroundSelectionController()
    /**
     * Registered as a property initializer so it exists before the fragment is started. A
     * cancelled pick yields null and adds nothing.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { viewModel.addLocalPhoto(it) }
    }
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    private fun updateUndoRedoButtons() {
        // The bottom undo entry is kept as the base state, so undo needs at least two entries.
        binding.undo.isEnabled = viewModel.undoStack.size > 1
        binding.redo.isEnabled = viewModel.redoStack.isNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so recreating the view does not reload the
        // image.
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
        binding.save.setOnClick { viewModel.save() }

        backgroundSelectionController.callbacks = FragmentBackgroundCallbacks(this)
        binding.rvBackground.apply {
            layoutManager = ScrollCenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            setController(backgroundSelectionController)
        }
        // Values stream while dragging; the commit on touch release is reported separately.
        binding.slider.addOnChangeListener { _, value, _ -> viewModel.onSliderValueChange(value) }
        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            override fun onStopTrackingTouch(slider: Slider) {
                viewModel.onSliderValueCommit(slider.value)
            }
        })
        binding.preview.setOnTouchListener { _, event ->
            viewModel.onPreviewTouch(event.action)
            // Consuming every event keeps the preview receiving the whole gesture, including the
            // release.
            true
        }
        binding.undo.setOnClickListener { viewModel.undo() }
        binding.redo.setOnClickListener { viewModel.redo() }
        // Sets the initial button state once; these lines do not refresh it after undo or redo.
        updateUndoRedoButtons()
        val objectLayerView = binding.vSnapPad.objectLayerView
        objectLayerView.setListener(ObjectLayerListener(this, objectLayerView))
        binding.vSnapPad.setBackgroundTransformListener { transform ->
            viewModel.updateBackgroundTransform(transform)
        }
        binding.magicCutBanner.setOnClickListener { viewModel.onMagicCutBannerClick() }
        binding.closeMagicCutBanner.setOnClickListener { binding.magicCutBanner.visibility = View.GONE }

        // Both type flows write the same property, so the latest emission from either one wins.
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
                    // Assigning the property already requests a build; the extra call also covers
                    // re-emitting an equal value, which the observer still treats as a change.
                    backgroundSelectionController.requestModelBuild()
                }
        }
        launchOnViewLifecycle {
            // Null is not filtered here, so a null url clears the selection.
            viewModel.selectedUrl.collectLatest {
                backgroundSelectionController.selectedItemId = it
                backgroundSelectionController.requestModelBuild()
            }
        }
    }
}
