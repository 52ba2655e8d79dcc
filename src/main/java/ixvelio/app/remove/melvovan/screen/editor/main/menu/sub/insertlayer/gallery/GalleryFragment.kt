package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.coroutines.getUriForFile
import app.flow.collectIn
import app.insertlayer.sheet.EditorViewModel
import app.listeners.DispatchingListener
import app.remove.scan.ImageProcessor
import app.ui.click
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.BaseFragment
import ixvelio.app.remove.databinding.EditorSubMenuGalleryFragmentBinding
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import timber.log.Timber

class GalleryFragment : BaseFragment(),
    BlurBgViewModel,
    AppliedLutState {
    private lateinit var binding: EditorSubMenuGalleryFragmentBinding
    private var galleryRequest: Job? = null

    private val galleryViewModel: EnhanceVideoRepository by viewModel(
        ownerProducer = ActivityProvider(this, 1)
    )

    private val imageViewModel: EditorViewModel by viewModel(
        ownerProducer = ActivityProvider(this, 0)
    )

    private val imageController by lazy { GalleryImagePickerController() }

    private val categoryController by lazy { GalleryCategoryController() }

    private val permissionManager: ImagePickerLauncher by lazy { ImagePickerLauncher(this) }
    /**
     * Registered in initBackHandler, so launchCamera must not run before that.
     */
    private lateinit var cameraPickResult: ActivityResultLauncher<Intent>

    override fun observeState() {
        super.observeState()
        getViewModel().viewState.collectIn(viewLifecycleOwner, GalleryCallbacks(this, 1))
    }

    override fun initBackHandler() {
        registerBackHandler()
        binding.rcvCategory.setItemSpacingDp(8)
        binding.rcvCategory.setController(categoryController)
        binding.rcvList.setController(imageController)
        // Three columns, vertical, not reversed.
        val layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        binding.rcvList.layoutManager = layoutManager
        binding.vGoSetting.click(GalleryCallbacks(this, 2))
        cameraPickResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                DispatchingListener(this, 23)
            )
    }


    override fun getViewModel(): EnhanceVideoRepository = galleryViewModel

    /**
     * Does nothing when no app can handle the capture intent or the temp file cannot be created;
     * the file is stored on the view model before launch so the result handler can find it.
     */
    fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
            val photoFile: File? = try {
                ImageProcessor.createCameraTempFile().also { getViewModel().cameraFile = it }
            } catch (ex: IOException) {
                Timber.tag("LogService").d(ex, "Unable to create camera temp file")
                null
            }
            // The camera app writes the full image to this URI, so the result carries no bitmap of
            // its own.
            photoFile?.also {
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    getUriForFile(requireContext(), it)
                )
                cameraPickResult.launch(cameraIntent)
            }
        }
    }

    fun onImageSelected(uri: Uri, isPurchased: Boolean) {
        imageViewModel.pickedImage.submit(uri)
        val bundle = Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, so anything that touches it must run after onCreateView.
        return EditorSubMenuGalleryFragmentBinding.inflate(inflater).also { binding = it }.root
    }

    /**
     * Reloads on every resume so images appear once permission is granted in settings; with an
     * empty list the selected image is null.
     */
    override fun onResume() {
        super.onResume()
        if (permissionManager.hasPermission()) {
            binding.llPermission.isVisible = false
            val vmViewModel = getViewModel()
            vmViewModel.viewModelScope.launch {
                val list = vmViewModel.imageSource.loadImages()
                vmViewModel.viewState.update {
                    ImagePickerUiModel(
                        list,
                        list.firstOrNull()
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the permission prompt and asks for access only when it is missing; images then
        // load in onResume once access exists.
        if (!permissionManager.hasPermission()) {
            binding.llPermission.isVisible = true
            permissionManager.requestPermission(GalleryCallbacks(this, 0), false)
            lifecycleScope.launch {
                getViewModel().images(DataCreateDef(this@GalleryFragment)).collect()
            }
        }
    }
}
