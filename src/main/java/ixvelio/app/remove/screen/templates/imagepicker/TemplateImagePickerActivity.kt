package ixvelio.app.remove.screen.templates.imagepicker

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compose.editor.ImagePickerAction
import app.compose.editor.PickerFailedState
import app.compose.editor.PickerViewModel
import app.compose.editor.TemplateImagePickerCollector
import app.popup.LoadingDialog
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import kotlinx.coroutines.flow.collectLatest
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

    lateinit var counter: TextView
    lateinit var done: Button
    lateinit var grid: RecyclerView
    val adapter = AssetAdapter()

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
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        val back = Button(this).apply { text = "Back"; setOnClickListener { ImagePickerAction(this@TemplateImagePickerActivity, 1).invoke() } }
        counter = TextView(this).apply { textSize = 16f; setPadding(24, 0, 24, 0) }
        done = Button(this).apply { text = "Next"; isEnabled = false; setOnClickListener { viewModel.handleImages(::onHandleImagesSuccess) } }
        bar.addView(back)
        bar.addView(counter)
        bar.addView(done)
        grid = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@TemplateImagePickerActivity, 3)
            adapter = this@TemplateImagePickerActivity.adapter
        }
        root.addView(bar)
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        lifecycleScope.launch { TemplateImagePickerCollector(this@TemplateImagePickerActivity).invoke(this) }
        lifecycleScope.launch { viewModel.images.collectLatest { adapter.submitData(it) } }
        lifecycleScope.launch {
            viewModel.selected.collect { picked ->
                counter.text = "${picked.size}/${viewModel.requiredImageCount}"
                done.isEnabled = picked.size == viewModel.requiredImageCount
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
        lifecycleScope.launch {
            viewModel.pickerState.collect { if (it is PickerFailedState) counter.text = it.message }
        }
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

    /** The album's photos; a picked one shows its place in the pick order. */
    inner class AssetAdapter : PagingDataAdapter<MediaAsset, AssetAdapter.Holder>(Diff) {
        inner class Holder(val view: LinearLayout, val image: ImageView, val order: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            val order = TextView(parent.context)
            view.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
            view.addView(order)
            return Holder(view, image, order)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val asset = getItem(position) ?: return
            holder.image.setImageURI(asset.uri)
            val index = viewModel.selected.value.indexOfFirst { it.id == asset.id }
            holder.order.text = if (index >= 0) "${index + 1}" else ""
            holder.view.setOnClickListener { viewModel.toggle(asset) }
        }
    }

    object Diff : DiffUtil.ItemCallback<MediaAsset>() {
        override fun areItemsTheSame(oldItem: MediaAsset, newItem: MediaAsset) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MediaAsset, newItem: MediaAsset) = oldItem == newItem
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
