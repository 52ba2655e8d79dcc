/*
 * Lets the user pick a video from a device album or record one, and hands back the chosen URI.
 * onCreate checks permissions, then loads albums either directly or after a grant. setupObservers
 * pushes each uiState into both controllers and starts a paging load for the selected album.
 * Clicks and ActionCallback instances route back into setAlbumExpanded, returnSelectedImage and
 * launchCamera. A banner shown under partial media access lets the user widen access.
 */
package ixvelio.app.remove.screen.video.picker

import analytics.AnalyticsHolder
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.remove.ui2.BaseActivity
import app.databinding.ImagePickerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.LoggerProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import app.coroutines.AppBridge
import java.io.IOException

class VideoPickerActivity : BaseActivity(), ConfirmDialogAction, PickerListener {

    /**
     * Unsynchronized lazy: the binding must only be touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ImagePickerBinding.inflate(layoutInflater) }
    override val viewModel by viewModel<VideoPickerViewModel>()
    /**
     * Whatever the factory returns is cast to VideoPickerController; any other type throws on
     * first access.
     */
    val controller by lazy { VideoPickerFactory(this, 0)() as VideoPickerController }
    val albumController by lazy { AlbumPickerController().apply { listener = this@VideoPickerActivity } }

    /**
     * Registered at construction, as the result API requires. The recording is returned only when
     * it succeeded and the view model still holds a cache file, and it is never flagged as a
     * sample.
     */
    private val videoCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val file = viewModel.cacheFile
        if (result.resultCode == RESULT_OK && file != null) {
            returnSelectedImage(AppBridge.getFileUri(this, file), false)
        }
    }
    val permissionHelper by lazy { VideoPickerLauncher(this) }

    /**
     * Holds the paging collection for the album currently shown, so a later selection can cancel
     * it.
     */
    var job: Job? = null

    override fun setupObservers() {
        // launchWhenStarted suspends collection while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                controller.album = state.selectedAlbum
                albumController.albums = state.allAlbums
                binding.titleText.text = state.selectedAlbum?.name ?: ""
                // The videos of the selected album feed the grid; a new album cancels the last one's load.
                job?.cancel()
                // With no album selected, the old load stays cancelled and nothing new is
                // submitted, so the grid keeps its last data.
                val album = state.selectedAlbum ?: return@collect
                // collectLatest drops the submission of an older PagingData as soon as a newer one
                // arrives.
                job = lifecycleScope.launch { viewModel.fileProvider.videos(album.id).collectLatest { controller.submitData(it) } }
            }
        }
    }

    override fun setupViews() {
        binding.galleryList.apply {
            setController(controller)
            setItemSpacingRes(R.dimen.space_tiny)
            // Three columns, matching the span of 3 that the controller's headers and empty cell
            // use to fill a row.
            layoutManager = GridLayoutManager(this@VideoPickerActivity, 3)
        }
        binding.albumList.apply {
            layoutManager = LinearLayoutManager(this@VideoPickerActivity)
            setController(albumController)
        }
        binding.selectedAlbumLayout.setOnClickListener(ToolbarClickListener(this, 0))
        binding.layoutAlbum.setOnClickListener(ToolbarClickListener(this, 1))
        binding.backButton.setOnClickListener(ToolbarClickListener(this, 2))
        // Load-state changes go to ActionCallback code 2, which rebuilds the models once appending
        // ends.
        controller.addLoadStateListener(ActionCallback(this, 2))
        // Any failure inside is swallowed. For example, if the highlight text is not found,
        // indexOf returns -1, setSpan throws, and both the banner text and its click listener are
        // skipped.
        runCatching {
            val prefix = getString(R.string.video_picker_prompt_update_permission)
            val highlight = getString(R.string.image_picker_prompt_update_permission_highlight)
            val highlightStart = prefix.indexOf(highlight)
            val highlightEnd = highlightStart + highlight.length
            binding.permissionText.text = buildSpannedString {
                append(prefix)
                setSpan(StyleSpan(Typeface.BOLD), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.layoutUpdatePermission.isVisible = permissionHelper.hasPartialMediaAccess()
            binding.layoutUpdatePermission.setOnClickListener(ToolbarClickListener(this, 3))
        }
    }

    /**
     * Shows or hides the album list and rotates the toggle icon 180 degrees about its centre over
     * 200 ms. Expanding turns it from 0 to -180, and collapsing turns it back. fillAfter keeps the
     * icon at its final angle.
     */
    fun setAlbumExpanded(expanded: Boolean) {
        binding.layoutAlbum.isVisible = expanded
        val start = if (expanded) 0.0f else -180.0f
        val end = if (expanded) -180.0f else 0.0f
        val animation =
            RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 200
                fillAfter = true
            }
        binding.toggleIcon.startAnimation(animation)
    }

    /**
     * When the launching intent carries NEXT_INTENT, a copy of it is started with the URI as data
     * and this screen stays open. Otherwise the URI and the sample flag are set as the result and
     * the screen finishes.
     */
    fun returnSelectedImage(uri: Uri, sample: Boolean) {
        val action = intent.getParcelableExtra<Intent>("NEXT_INTENT")
        if (action != null) {
            startActivity(Intent(action).apply { data = uri })
        } else {
            setResult(RESULT_OK, Intent().apply {
                data = uri
                putExtra("ARG_IS_SAMPLE_IMAGE", sample)
            })
            finish()
        }
    }

    /**
     * Does nothing when no app can handle video capture, or when creating the cache file throws
     * IOException, which is logged.
     */
    fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            val file = try {
                viewModel.createCameraFile()
            } catch (e: IOException) {
                val logger = LoggerProvider.logger
                logger.tag("LogService")
                logger.d(e, "Unable to create camera temp file")
                null
            }
            if (file != null) {
                val uri = AppBridge.getFileUri(this, file)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                videoCaptureLauncher.launch(cameraIntent)
            }
        }
    }

    override fun onBackPressed() {
        AnalyticsHolder.getInstance().logEvent("VIDEO_PICKER_CLICK_BACK", Bundle())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHolder.getInstance().logEvent("VIDEO_PICKER_LAUNCH", Bundle())
        setContentView(binding.root)
        // If an ad view is supplied, it replaces the container's contents; otherwise the container
        // is hidden.
        val adView = manager.adView()
        if (adView != null) {
            binding.adContainer.isVisible = true
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(adView)
        } else {
            binding.adContainer.isVisible = false
        }

        // Permissions are requested only when neither full nor partial access holds, and the
        // result goes to ActionCallback code 3.
        if (!(permissionHelper.hasAllPermissions() || permissionHelper.hasPartialMediaAccess())) {
            permissionHelper.requestPermissions(ActionCallback(this, 3), false)
            lifecycleScope.launch {
                // Re-runs each time the activity enters RESUMED, so the banner follows access
                // changes made while away.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    binding.layoutUpdatePermission.isVisible = permissionHelper.hasPartialMediaAccess()
                }
            }
        } else {
            // Access already held: albums load at once.
            viewModel.loadAlbums()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the ad view from the container when the activity is destroyed.
        binding.adContainer.removeAllViews()
    }

    override fun onStart() {
        super.onStart()
        // If the banner is showing but partial access no longer holds, for example after returning
        // from the settings page opened by ActionCallback code 0, the banner is hidden and albums
        // reload.
        if (binding.layoutUpdatePermission.isVisible && !permissionHelper.hasPartialMediaAccess()) {
            binding.layoutUpdatePermission.isVisible = false
            viewModel.loadAlbums()
        }
    }
}
