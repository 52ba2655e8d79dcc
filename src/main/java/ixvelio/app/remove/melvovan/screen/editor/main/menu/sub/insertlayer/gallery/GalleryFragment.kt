/*
 * Shows the device gallery inside the editor's insert-layer menu: a horizontal row of album chips
 * and a three-column image grid, each fed by its own controller, plus a permission prompt while
 * access is missing. onViewCreated asks for permission, and onResume loads images once access is
 * granted and writes them into the gallery view model's viewState. observeState collects that
 * state back into the UI. A picked image ends as a Uri handed to the shared EditorViewModel
 * through pickedImage, and a camera photo is written to a temp file first.
 */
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
import app.coroutines.AppBridge
import flowutils.launchWhenCreated
import app.insertlayer.sheet.EditorViewModel
import views.setOnClick
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.BaseFragment
import ixvelio.app.remove.databinding.EditorSubMenuGalleryFragmentBinding
import app.dialog.binding.Album
import ixvelio.app.remove.screen.picker.AlbumListener
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.ImagePickerListener
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import timber.log.Timber

class GalleryFragment : BaseFragment(),
    ImagePickerListener,
    AlbumListener {
    lateinit var binding: EditorSubMenuGalleryFragmentBinding
    @JvmField
    var galleryRequest: Job? = null

    /**
     * The two view models get their owners from ActivityProvider with different arguments;
     * imageViewModel is the one that receives picked images.
     */
    private val galleryViewModel: GalleryViewModel by viewModel(
        ownerProducer = ActivityProvider(this, 1)
    )

    private val imageViewModel: EditorViewModel by viewModel(
        ownerProducer = ActivityProvider(this, 0)
    )

    internal val imageController by lazy { GalleryImagePickerController(this) }

    internal val categoryController by lazy { GalleryCategoryController(this) }

    private val permissionManager: ImagePickerLauncher by lazy { ImagePickerLauncher(this) }
    private lateinit var cameraPickResult: ActivityResultLauncher<Intent>

    override fun observeState() {
        super.observeState()
        getViewModel().viewState.launchWhenCreated(viewLifecycleOwner, GalleryCallbacks(this, 1))
    }

    /**
     * Besides registering the back handler, this wires both lists and the camera launcher;
     * openCamera reads cameraPickResult, a lateinit, so calling it before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initBackHandler() {
        registerBackHandler()
        binding.rcvCategory.setItemSpacingDp(8)
        binding.rcvCategory.setController(categoryController)
        binding.rcvList.setController(imageController)
        // Three spans per row, vertical, not reversed.
        val layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        binding.rcvList.layoutManager = layoutManager
        binding.vGoSetting.setOnClick(GalleryCallbacks(this, 2))
        cameraPickResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                GalleryCameraResult(this)
            )
    }


    override fun getViewModel(): GalleryViewModel = galleryViewModel

    override fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle image capture, the tap does nothing.
        if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
            val photoFile: File? = try {
                // The new file is also stored as cameraFile on the view model before the camera
                // starts, so it outlives this call.
                getViewModel().settings.createTempImageFile().also { getViewModel().cameraFile = it }
            } catch (ex: IOException) {
                Timber.tag("LogService").d(ex, "Unable to create camera temp file")
                null
            }
            photoFile?.also {
                // With EXTRA_OUTPUT set, the camera app writes the photo to this content Uri from
                // AppBridge instead of returning a thumbnail.
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    AppBridge.getFileUri(requireContext(), it)
                )
                cameraPickResult.launch(cameraIntent)
            }
        }
    }

    override fun onImageSelected(uri: Uri, isPurchased: Boolean) {
        // tryEmit hands the Uri to the editor view model without suspending, so this runs straight
        // on the calling thread.
        imageViewModel.pickedImage.tryEmit(uri)
        val bundle = Bundle()
    }

    /** A tapped album chip becomes the selected album, whose images the grid then shows. */
    override fun onAlbumSelected(album: Album) {
        getViewModel().selectAlbum(album)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return EditorSubMenuGalleryFragmentBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so granting access in system settings and coming back hides the
        // prompt and reloads the list.
        if (permissionManager.hasPermission()) {
            binding.llPermission.isVisible = false
            val vmViewModel = getViewModel()
            // Loading runs in the view model's scope, so it is not cancelled when this fragment's
            // view is destroyed.
            vmViewModel.viewModelScope.launch {
                val list = vmViewModel.loadImages()
                vmViewModel.viewState.update {
                    // The new state replaces the old one: the loaded list plus its first entry, or
                    // null when the list is empty.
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
        // Only while permission is missing: show the prompt, request access with
        // GalleryCallbacks(this, 0) handling the result, and collect SubmitPagingDataCoroutine in
        // the fragment's lifecycleScope.
        if (!permissionManager.hasPermission()) {
            binding.llPermission.isVisible = true
            permissionManager.launch(GalleryCallbacks(this, 0), false)
            lifecycleScope.launch {
                SubmitPagingDataCoroutine(this@GalleryFragment).collect()
            }
        }
    }
}
