/*
 * A screen lets the user pick one image from a three-column gallery grid, from sample images or
 * from the camera, and an album drop-down chooses what the grid shows. The first accepted image is
 * either returned to the caller as the activity result or passed to `viewModel.openService`.
 * `onCreate` may instead hand off to another picker activity and return before any setup.
 * Otherwise it wires view-model flows to the screen: paging data to the grid, albums to the
 * drop-down, the loading flag to a dialog and delegate state to `PickupStateHandler`. Permission
 * state from `premiumState` decides between requesting access and loading sample images, and
 * `onStart` checks partial access again.
 */
package ixvelio.app.remove.screen.picker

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
import android.view.animation.RotateAnimation
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.remove.ui2.BaseActivity
import camera.CameraState
import app.remove.scan.RemoteConfigManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.databinding.ImagePickerBinding
import app.popup.LoadingDialog
import app.dialog.binding.Album
import insets.EdgeToEdgeHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ui.ViewInsets
import app.coroutines.AppBridge
import java.io.IOException

class ImagePickerActivity : BaseActivity(), ImagePickerListener, AlbumListener {
	/**
	 * Assigned in `onCreate` before any early return and cleared in `onDestroy`; the `!!` uses
	 * rely on being called between the two.
	 */
	private var binding: ImagePickerBinding? = null
	lateinit var imagePickerController: ImagePickerController
	private lateinit var albumPickerController: AlbumPickerController

	override val viewModel: ImagePickerViewModel by viewModel()

	var loadJob: Job? = null

	// Only the first picked image is handled
	private var uriPending = true

	/**
	 * Rotates the icon about its centre: showing turns it 0 → -180 degrees, hiding turns it -180 →
	 * 0, and `fillAfter` keeps the final angle after the 200 ms animation.
	 */
	private fun toggleAlbums(show: Boolean) = binding!!.run {
		layoutAlbum.visibility = if (show) View.VISIBLE else View.GONE
		val from = if (show) 0F else -180F
		val to = if (show) -180F else 0F
		val rotate = RotateAnimation(
			from,
			to,
			RotateAnimation.RELATIVE_TO_SELF,
			0.5f,
			RotateAnimation.RELATIVE_TO_SELF,
			0.5f
		)
		rotate.apply {
			duration = 200
			fillAfter = true
		}
		toggleIcon.startAnimation(rotate)
	}

	/**
	 * The camera writes into the file `openCamera` stored on the view model. Without that file, or
	 * on a non-OK result, nothing is selected.
	 */
	private val cameraLauncher =
		registerForActivityResult(StartActivityForResult()) { result ->
			if (result.resultCode == RESULT_OK) {
				val file = viewModel.cameraImageFile ?: return@registerForActivityResult
				onImageSelected(file.toUri(), false)
			}
		}

	val feature by lazy { resolveFeature() }

	/**
	 * Refreshes whatever result the settings screen returns.
	 */
	private val settingsLauncher =
		registerForActivityResult(StartActivityForResult()) {
			viewModel.refresh()
		}

	private val premiumState by lazy {
		ImagePickerLauncher.getInstance(this)
	}

	private val cameraState: CameraState by inject()

	private val pickupStateHandler by lazy { PickupStateHandler(this, viewModel, false, null) }

	/**
	 * Query parameters are case-sensitive, so both spellings are tried, then the extra. For
	 * example, data `…?feature=x` gives "x", and no data and no extra gives "remove_object".
	 */
	fun resolveFeature(): String =
		intent.data?.getQueryParameter("FEATURE")
			?: intent.data?.getQueryParameter("feature")
			?: intent.getStringExtra("FEATURE")
			?: "remove_object"

	/**
	 * With `SHOULD_SEND_RESULT` the URI and sample flag go back to the caller and the activity
	 * finishes; otherwise the view model opens the service and the activity stays.
	 */
	fun finishWithUri(uri: Uri) {
		val shouldSendResult = intent.getBooleanExtra("SHOULD_SEND_RESULT", false)
		if (shouldSendResult) {
			val resultIntent = Intent()
			resultIntent.data = uri
			resultIntent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
			setResult(RESULT_OK, resultIntent)
			finish()
		} else {
			viewModel.permissionRequested.update { false }
			adManager().observe(this) { }
			viewModel.openService(uri, feature)
		}
	}

	/**
	 * Later selections are dropped once one is accepted. `onImagePicked` runs in a coroutine, so
	 * `finishWithUri` does not wait for it to finish.
	 */
	override fun onImageSelected(uri: Uri, isSample: Boolean) {
		if (!uriPending) return
		uriPending = false

		lifecycleScope.launch {
			viewModel.onImagePicked(uri)
		}
		viewModel.selectedUri = uri
		isSampleImage = isSample
		finishWithUri(uri)
	}

	override fun onAlbumSelected(album: Album) {
		toggleAlbums(false)
		viewModel.uiState.update { it.withSelectedAlbum(album) }
	}

	/**
	 * Does nothing if no app handles the capture intent. The temp file is kept on the view model
	 * before launching so the result callback can find it. An `IOException` is logged and the
	 * camera is not launched.
	 */
	override fun openCamera() {
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		val itemCaptured = intent.resolveActivity(packageManager) != null
		if (itemCaptured) {
			val imageFile = try {
				viewModel.getImageProcessor().createTempImageFile().also {
					viewModel.cameraImageFile = it
				}
			} catch (e: IOException) {
				val logger = LoggerProvider.logger
				logger.tag("LogService")
				logger.error(e, "Unable to create camera temp file")
				null
			}
			if (imageFile != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppBridge.getFileUri(this, imageFile))
				cameraLauncher.launch(intent)
				cameraState.pending = true
			}
		}
	}

	/**
	 * An open album panel is closed first; only a back press with it closed is logged and leaves
	 * the screen.
	 */
	override fun onBackPressed() {
		if (binding!!.layoutAlbum.visibility == View.VISIBLE) {
			toggleAlbums(false)
		} else {
			val bundle = Bundle()
			Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", bundle)
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val binding = ImagePickerBinding.inflate(layoutInflater)
		this.binding = binding
		setContentView(binding.root)

		// The handoff forwards the deep-link data and returns before any controller, listener or
		// collector is set up.
		if (RemoteConfigManager.getBoolean("IS_NEW_ASSET_PICKER_ENABLED")) {
			val assetIntent = Intent().setClassName(this, "ixvelio.app.remove.screen.picker.ui.AssetPickerActivity").apply {
				data = intent.data
			}
			startActivity(assetIntent)
			finish()
			return
		}

		val bundle = Bundle()
		Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", bundle)

		val adView = adManager().adView()
		if (adView == null) {
			binding.adContainer.visibility = View.GONE
		} else {
			binding.adContainer.visibility = View.VISIBLE
			binding.adContainer.removeAllViews()
			binding.adContainer.addView(adView)
		}

		ViewInsets.applySystemBarPadding(binding.toolbar)
		EdgeToEdgeHelper().attach(binding.root)

		imagePickerController = ImagePickerController(feature, applicationContext, this)
		albumPickerController = AlbumPickerController().also {
			it.listener = this
		}
		binding.galleryList.apply {
			setController(imagePickerController)
			setItemSpacingRes(R.dimen.space_tiny)
			layoutManager = GridLayoutManager(this@ImagePickerActivity, 3)
		}

		binding.albumList.layoutManager = LinearLayoutManager(this)
		binding.albumList.setController(albumPickerController)

		binding.selectedAlbumLayout.setOnClickListener {
			val isVisible = binding.layoutAlbum.visibility == View.VISIBLE
			toggleAlbums(isVisible.not())
		}

		// The empty listener makes the panel consume taps so they do not reach views under it.
		binding.layoutAlbum.setOnClickListener { }

		binding.backButton.setOnClickListener {
			finish()
		}

		imagePickerController.addLoadStateListener {
			viewModel.onLoadStateChanged(it)
		}

		// If the highlight text is not found in the prompt, `indexOf` returns -1 and `setSpan`
		// throws. `runCatching` swallows that, and the banner visibility and click setup below are
		// then skipped too.
		runCatching {
			val prompt = getString(R.string.image_picker_prompt_update_permission)
			val highLight = getString(R.string.image_picker_prompt_update_permission_highlight)
			val startIndex = prompt.indexOf(highLight)
			val endIndex = startIndex + highLight.length
			SpannableStringBuilder().apply {
				append(prompt)
				setSpan(
					StyleSpan(Typeface.BOLD),
					startIndex,
					endIndex,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				setSpan(
					UnderlineSpan(),
					startIndex,
					endIndex,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}.also {
				binding.permissionText.text = SpannedString(it)
			}
			binding.layoutUpdatePermission.visibility = when (premiumState.hasPartialAccess()) {
				true -> View.VISIBLE
				false -> View.GONE
			}
			binding.layoutUpdatePermission.setOnClickListener {
				premiumState.launch({ viewModel.refresh() }, false)
			}
		}

		// Without permission, access is requested with `refresh` as the callback, and sample
		// images load meanwhile.
		premiumState.apply {
			when (hasPermission()) {
				false -> {
					launch({ viewModel.refresh() }, false)
					lifecycleScope.launch {
						viewModel.loadSampleImages()
					}
				}

				true -> viewModel.refresh()
			}
		}

		// `collectLatest` drops work on an older page set when a newer one arrives;
		// `launchWhenStarted` pauses collection while stopped.
		lifecycleScope.launchWhenStarted {
			viewModel.pagingData.collectLatest {
				imagePickerController.submitData(it)
			}
		}

		lifecycleScope.launchWhenStarted {
			viewModel.isLoading.collect { loading ->
				// BaseActivity's loading dialog: a dismiss before any show finds none to dismiss.
				if (loading) {
					showLoadingDialog()
				} else {
					dismissLoadingDialog()
				}
			}
		}

		// After recreation, a `LoadingDialog` restored as the last fragment is dismissed.
		if (savedInstanceState != null) {
			supportFragmentManager
				.fragments
				.lastOrNull()
				.let { it as? LoadingDialog }
				?.also { it.dismissAllowingStateLoss() }
		}

		lifecycleScope.launchWhenStarted {
			viewModel.getDelegateState().collect {
				pickupStateHandler.handlePickupState(it)
			}
		}

		// Collected with plain `launch`, so updates continue while stopped; each emission
		// reassigns `albums`, triggering a rebuild.
		lifecycleScope.launch {
			viewModel.list().collectLatest {
				albumPickerController.albums = it
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Detaches the ad view from the container before the binding is dropped.
		binding!!.adContainer.removeAllViews()
		binding = null
	}

	override fun onResume() {
		super.onResume()
		AppBridge.setInBackground(false)
	}

	/**
	 * A banner still showing after partial access has ended is hidden, and the list is refreshed.
	 */
	override fun onStart() {
		super.onStart()
		binding?.layoutUpdatePermission?.apply {
			if (visibility == View.VISIBLE && premiumState.hasPartialAccess().not()) {
				visibility = View.GONE
				viewModel.refresh()
			}
		}
	}
}
