/*
 * Runs a single-screen image picker: a three-column Epoxy grid of gallery images, and an album
 * list that overlays the grid when the selected-album bar is tapped. onCreate checks media
 * permission through ImagePickerLauncher and refreshes the view model either at once or after the
 * permission flow. It also collects uiState to resubmit paged images for the selected album and to
 * update the title and the header's album. A pick, from a tile or a camera capture, is returned as
 * the activity result with an ARG_IS_SAMPLE_IMAGE extra, and only the first pick counts. onStart
 * checks the partial-access banner again.
 */
package ixvelio.app.remove.screen.picker

import analytics.AnalyticsHolder
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.remove.ui2.BaseActivity
import app.databinding.ImagePickerBinding
import app.dialog.binding.Album
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import insets.EdgeToEdgeHelper
import app.coroutines.AppBridge
import java.io.IOException

open class SimpleImagePickerActivity : BaseActivity(), ImagePickerListener, AlbumListener {

    /**
     * Set in onCreate and cleared in onDestroy; most uses dereference it with !!, so they must run
     * between those two calls.
     */
    var binding: ImagePickerBinding? = null
    lateinit var imagePickerController: ImagePickerController
    lateinit var albumPickerController: AlbumPickerController
    var mediaRepository: Job? = null
    final override val viewModel: ImagePickerViewModel by viewModel()
    /**
     * true until the first onImageSelected; every later call returns early, so at most one result
     * is set.
     */
    var resultPending = true

    /**
     * Built on first use, which is during onCreate.
     */
    val permissionState by lazy {
        ImagePickerLauncher(this, viewModel)
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; it reads the file that openCamera stored before the
     * launch.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.cameraImageFile
                ?.let { file ->
                    onImageSelected(file.toUri(), false)
                    val bundle = Bundle()
                    AnalyticsHolder.get().logEvent("IMAGE_PICKER_CAMERA", bundle)
                }
        }
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ImagePickerBinding.inflate(layoutInflater)
        val launchBundle = Bundle()
        AnalyticsHolder.get().logEvent("IMAGE_PICKER_LAUNCH", launchBundle)
        setContentView(binding!!.root)

        // Banner ad
        val extraAd = adManager().adView()
        // The container is hidden when no ad view is available.
        if (extraAd == null) {
            binding!!.adContainer.visibility = View.GONE
        } else {
            binding!!.adContainer.visibility = View.VISIBLE
            // Cleared first so the container holds only this ad view.
            binding!!.adContainer.removeAllViews()
            binding!!.adContainer.addView(extraAd)
        }

        EdgeToEdgeHelper().attach(binding!!.root)

        // An empty type reads the restyle counter in the controller, and because it is not
        // enhance_image the camera tile is shown.
        imagePickerController = ImagePickerController("", applicationContext, this)
        albumPickerController = AlbumPickerController().apply { listener = this@SimpleImagePickerActivity }
        binding!!.galleryList.setController(imagePickerController)
        binding!!.galleryList.setItemSpacingRes(R.dimen.space_tiny)
        // Three columns match the controller's full-row span, so headers and the empty-state tile
        // fill one row each.
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding!!.galleryList.layoutManager = gridLayoutManager
        binding!!.albumList.layoutManager = LinearLayoutManager(this)
        binding!!.albumList.setController(albumPickerController)
        binding!!.selectedAlbumLayout.setOnClickListener {
            setAlbumLayoutVisible(true)
        }
        binding!!.layoutAlbum.setOnClickListener {
            setAlbumLayoutVisible(false)
        }
        binding!!.backButton.setOnClickListener {
            AnalyticsHolder.get().logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
            finish()
        }

        // The spinner shows while a refresh loads; the empty view shows only when the last build
        // had no paged models and the refresh has finished.
        imagePickerController.addLoadStateListener {
            binding!!.progressView.isVisible = it.refresh is LoadState.Loading
            binding!!.emptyView.isVisible = imagePickerController.itemCount == 0 && it.refresh is LoadState.NotLoading
        }

        // If the highlight text is not in the prompt, indexOf returns -1 and setSpan throws;
        // runCatching then skips the rest of the block, including the banner's visibility and
        // click setup.
        runCatching {
            val promptMessage = getString(R.string.image_picker_prompt_update_permission)
            val keywordsHighlight = getString(R.string.image_picker_prompt_update_permission_highlight)
            val start: Int = promptMessage.indexOf(keywordsHighlight)
            // For example, a prompt "Allow more" with highlight "more" gives start 6 and end 10.
            val end: Int = start + keywordsHighlight.length
            binding!!.permissionText.text = SpannedString(SpannableStringBuilder().apply {
                append(promptMessage)
                setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            // The banner shows only when access is partial.
            binding!!.layoutUpdatePermission.isVisible = permissionState.hasPartialAccess()
            binding!!.layoutUpdatePermission.setOnClickListener {
                permissionState.launch({ viewModel.refresh() }, true)
            }
        }

        // Get data
        if (!permissionState.hasPermission()) {
            // Without permission, refresh runs as the callback of the permission launch; with
            // permission, it runs at once.
            permissionState.launch({ viewModel.refresh() }, false)
        } else {
            viewModel.refresh()
        }
            // On each uiState emission, collectLatest cancels the previous inner collection and
            // pages the selected album by name, or "" when none is selected. This path calls
            // getImages directly rather than using pagingData.
            lifecycleScope.launch {
                viewModel.uiState.collectLatest { state ->
                    viewModel.getImages(state.selectedAlbum?.name.orEmpty())
                        .collectLatest { imagePickerController.submitData(it) }
                }
            }

        // Runs only while the activity is at least STARTED; each state closes the album overlay,
        // sets the title and gives the controller the album used by its header at the next build.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                setAlbumLayoutVisible(false)
                binding!!.titleText.text = state.selectedAlbum?.name
                imagePickerController.album = state.selectedAlbum
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Ad views are removed before the binding is dropped.
        binding!!.adContainer.removeAllViews()
        binding = null
    }

    final override fun onImageSelected(uri: Uri, isSample: Boolean) {
        // Only the first call gets past this check; the flag is never reset.
        if (resultPending) {
            resultPending = false
            lifecycleScope.launch { delay(5_00L) }
        } else {
            return
        }
        // Return the selected image and close this picker
        viewModel.selectedUri = uri
        isSampleImage = isSample
        val data = Intent().apply {
            data = uri
            // The URI is the result data and the extra tells the caller whether it was a suggested
            // image.
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    final override fun openCamera() {
        // Camera intent
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Does nothing when no app can handle the capture intent.
        if (captureIntent.resolveActivity(packageManager) != null) {
            // Create the File where our photo should go
            val photoFile = try {
                // Stored before the launch so cameraLauncher can read the file when the result
                // comes back.
                viewModel.storage.createTempImageFile().also { viewModel.cameraImageFile = it }
            } catch (e: IOException) {
                LoggerProvider.logger.tag("LogService")
                LoggerProvider.logger.error(e, "Unable to create camera temp file")
                null
            }
            if (photoFile != null) {
                // The capture app writes to the temp file through the URI that
                // AppBridge.getFileUri returns.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppBridge.getFileUri(this, photoFile))
                cameraLauncher.launch(captureIntent)
            }
        }
    }

    final override fun onAlbumSelected(album: Album) {
        setAlbumLayoutVisible(false)
        // Changing the selection triggers both uiState collectors in onCreate: one reloads the
        // grid and the other sets the title and the header album.
        viewModel.uiState.update { it.copy(selectedAlbum = album) }
    }

    final override fun onBackPressed() {
        AnalyticsHolder.get().logEvent("IMAGE_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    /**
     * true shows the album overlay and turns the toggle icon from 0 to -180 degrees; false hides
     * the overlay and turns the icon from -180 back to 0.
     */
    fun setAlbumLayoutVisible(z: Boolean) {
        val fromDegrees: Float
        val toDegrees: Float

        binding!!.layoutAlbum.visibility = if (z) View.VISIBLE else View.GONE

        if (z) {
            fromDegrees = 0f
            toDegrees = -180f
        } else {
            fromDegrees = -180f
            toDegrees = 0f
        }

        // animation
        RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            duration = 200
            // Keeps the icon at its final angle after the 200 ms animation ends.
            fillAfter = true
            binding!!.toggleIcon.startAnimation(this)
        }
    }

    final override fun onStart() {
        super.onStart()
        // The binding is null after onDestroy; in that case nothing is done.
        val updatePermissionLayout = binding?.layoutUpdatePermission ?: return
        // When the banner is showing but hasPartialAccess now returns false, the banner is hidden
        // and the images are refreshed.
        if (updatePermissionLayout.isVisible && !permissionState.hasPartialAccess()) {
            updatePermissionLayout.isVisible = false
            viewModel.refresh()
        }
    }
}
