package ixvelio.app.remove.screen.templates.imagepicker

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import app.compose.editor.ImagePickerAction
import app.compose.editor.ImagePickerContent
import app.compose.editor.PickerViewModel
import app.compose.editor.TemplateImagePickerCollector
import app.popup.LoadingDialog
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import kotlinx.coroutines.launch
import media2.MediaAsset
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks one photo from MediaStore for each replaceable concept of the template in the extras,
 * then hands the template and the photos on: back to the caller when it asked for a result
 * (shouldReturnResult), else to the editor, which fills the template with them.
 */
class TemplateImagePickerActivity : AppCompatActivity() {

    val viewModel: PickerViewModel by viewModel()
    val loadingDialog = LoadingDialog()

    /** The media access the first commit's picker content (ImagePickerContent) provides to its screen. */
    val sharedConfig by lazy { ixvelio.app.remove.screen.picker.MediaPermissionHandler(this) }

    /** The picker's busy state, which ImagePickerContent provides beside [sharedConfig]. */
    val adClient: progress.ProgressController get() = progress.ProgressController(viewModel.pickerState.value == app.compose.editor.PickerLoadingState)

    /** A photo taken with the camera is picked like one from the grid. */
    private val cameraLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        val file = viewModel.cameraFile
        if (result.resultCode == RESULT_OK && file != null && file.length() > 0) {
            viewModel.selectAsset(MediaAsset(-file.lastModified(), android.net.Uri.fromFile(file), file.name, null, file.lastModified(), media2.MediaType.PHOTO, false))
        }
    }

    /** Opens the camera on a cache file that the view model keeps for the result. */
    fun startCamera() {
        val file = java.io.File.createTempFile("camera_", ".jpg", cacheDir).also { viewModel.cameraFile = it }
        val capture = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, app.coroutines.AppBridge.getFileUri(this, file))
        try {
            cameraLauncher.launch(capture)
        } catch (e: android.content.ActivityNotFoundException) {
            logging.LoggerProvider.logger.error(e, "No camera app")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first commit's content chain: the picker's locals, the text-button style, the picker screen.
        setContent { ImagePickerContent(this, 2).invoke(currentComposer, 0) }

        lifecycleScope.launch { TemplateImagePickerCollector(this@TemplateImagePickerActivity).invoke(this) }
        val launcher = ImagePickerAction(this, 0).invoke() as ImagePickerLauncher
        launcher.launch({ granted ->
            hideLoading()
            if (granted) viewModel.loadImages()
        }, true)
    }

    fun showLoading() {
        if (!loadingDialog.isAdded && !supportFragmentManager.isStateSaved) loadingDialog.show(supportFragmentManager, "loading")
    }

    fun hideLoading() {
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    fun onHandleImagesSuccess(template: Template, list: List<RemovedImageData>) {
        if (intent.getBooleanExtra("shouldReturnResult", false)) {
            val result = Intent()
            result.putExtra("template", template)
            result.putParcelableArrayListExtra("removed_image_data_list", ArrayList(list))
            setResult(RESULT_OK, result)
            finish()
        } else {
            com.facebook.f_2.w(
                activity = this,
                inputUri = list.first().originUri,
                source = "remove_background",
                shouldShowAds = false,
                template = template,
                composedSceneData = list
            )
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
