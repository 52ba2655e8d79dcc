/*
 * Routes results that come back to the layer editor into edits on LayerEditorActivity, and the
 * constructor mode picks one branch in each callback. Activity results cover three cases: mode 0
 * finishes an action parked until the premium flow succeeds, mode 1 turns background-removal
 * output into a replaced or new image layer, and any other mode applies a resize and records it
 * for undo. Fragment results from pickers carry a Parcelable under "data": mode 3 replaces,
 * inserts or applies it against the selected layer, and other modes reduce it to a Uri for
 * processPickedImage. The two callbacks share activity.dataSource, which the fragment side fills
 * before showing premium and the mode 0 activity side runs and clears.
 */
package editor.actions

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import editor.menu.EditorMenuItemFactory
import history.ResizeUndoState
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.remove.scan.RemoteConfigManager
import imaging.ImageBoundsReader
import utils.isPremium
import util.isTrue

/**
 * Handles the layer editor's activity and fragment results; [mode] selects which flow is handled.
 */
class EditorResultListener(
    private val activity: LayerEditorActivity,
    private val mode: Int
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    /**
     * The branch comes from mode alone, and nothing in the result itself is checked, so the result
     * is read as the payload of that mode's flow.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = activity
        when (mode) {
            0 -> {
                // Runs the action that was waiting for the premium flow to succeed
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.dataSource?.invoke()
                    // Clearing it after running means a later successful premium result cannot
                    // replay the same action.
                    activity.dataSource = null
                }
            }
            1 -> {
                // Without a result intent or a RemovedImageData extra under "data", nothing
                // changes.
                val intent = result.data ?: return
                val data = intent.getParcelableExtra<RemovedImageData>("data") ?: return
                val selectedLayerId = activity.selectedLayerId
                // With a layer selected, the removed image replaces that layer. Otherwise it
                // becomes a new concept layer sized to the current aspect ratio, and nothing is
                // added if the factory returns null.
                if (selectedLayerId != null) {
                    activity.replaceImageLayer(data, selectedLayerId)
                } else {
                    val concept = data.toConcept(activity.aspectRatio)
                    // View.generateViewId supplies a fresh id, so the new layer's view does not
                    // collide with ids already in use.
                    val item = EditorMenuItemFactory.createConceptImageItem(concept, activity.aspectRatio, View.generateViewId())
                    if (item != null) {
                        activity.addLayer(item, true, true)
                    }
                }
            }
            else -> {
                val intent = result.data ?: return
                val data = intent.getParcelableExtra<ResizeActivity.ResizeResult>("data") ?: return
                // The resize is applied first, and then an undo entry holding both the old and new
                // aspect ratios is pushed, so undo can return to originalAspectRatio.
                activity.onResizeResult(data)
                activity.addToHistory(ResizeUndoState(data.originalAspectRatio, data.aspectRatio))
            }
        }
    }

    /**
     * Both branches restore the menu layout to its saved height before reading the bundle, so the
     * menu is reset even when the result carries no item.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val activity = activity
        when (mode) {
            3 -> {
                val menuLayout = activity.binding.menuLayout
                menuLayout.changeHeight(menuLayout.savedHeight)
                val item = bundle.getParcelable<Parcelable>("data")
                if (item == null) return
                // Stock photos are handed to coroutines on the activity's lifecycle scope, which
                // are cancelled with the activity. A selected layer that is not an
                // EditorMenuImageItem gets neither a replacement nor an insertion.
                if (item is StockPhotoItem) {
                    if (activity.selectedLayerId != null) {
                        val menuItem = activity.findLayerById(activity.selectedLayerId!!)
                        if (menuItem is EditorMenuImageItem) {
                            activity.lifecycleScope.launch { StockPhotoReplacer(item, activity, menuItem).replace() }
                        }
                    } else {
                        activity.lifecycleScope.launch { UnsplashPhotoInserter(item, activity).insert() }
                    }
                } else if (item is Uri) {
                    if (activity.selectedLayerId != null) {
                        val menuItem = activity.findLayerById(activity.selectedLayerId!!)
                        // Layers that keep their background get the picked image resized, without removal
                        if (isTrue((menuItem as? EditorMenuImageItem)?.isNotRemoveBg)) {
                            val vm = activity.viewModel
                            // The target dimension comes from the remote template config and
                            // depends on premium status.
                            val templateConfig = if (isPremium()) {
                                RemoteConfigManager.getTemplateConfig().premiumDimension
                            } else {
                                RemoteConfigManager.getTemplateConfig().freeDimension
                            }
                            // The picked image is written resized into a new temp file. That
                            // file's Uri stands in for the input, original and mask paths, while
                            // the inpainting and resized-background paths are Uri.EMPTY.
                            val outputFile = vm.settings.createTempFile()
                            vm.settings.resizeToFile(item, templateConfig, outputFile)
                            val resizedUri = Uri.fromFile(outputFile)
                            // If the resized file's bounds cannot be read, the method returns
                            // without touching the layer. Bounds of 1080 by 1350 give Rect(0, 0,
                            // 1080, 1350), which is used for both outpainting rects.
                            val sizeRh = ImageBoundsReader.readBounds(activity, resizedUri) ?: return
                            val rect = Rect(0, 0, sizeRh.first, sizeRh.second)
                            val removedData = RemovedImageData(
                                inputImagePath = resizedUri,
                                inpaintingImagePath = Uri.EMPTY,
                                originalImagePath = resizedUri,
                                maskImagePath = resizedUri,
                                resizeBackgroundImagePath = Uri.EMPTY,
                                outpaintingRect = rect,
                                realOutpaintingRect = rect,
                                partialImagePath = ""
                            )
                            activity.replaceImageLayer(removedData, activity.selectedLayerId!!)
                            // Returning here skips the removal screen. A Uri with no selected
                            // layer, a non-image layer, or isNotRemoveBg false or null continues
                            // to it instead.
                            return
                        }
                    }
                    // The editor flag and the picked Uri go to the removal screen, and its outcome
                    // arrives through replaceLauncher's callback.
                    val intent = Intent(activity, DetectAndRemoveBackgroundActivity::class.java)
                        .putExtra("FROM_EDITOR", true)
                    intent.data = item
                    activity.replaceLauncher.launch(intent)
                } else if (item is ImageGraphicShape) {
                    // For a non-premium user, a pro shape parks a kind 1 PendingEditorAction,
                    // which applies the shape once the mode 0 activity branch sees RESULT_OK.
                    if (isTrue(item.requiredPro) && !isPremium()) {
                        activity.dataSource = PendingEditorAction(activity, item, 1)
                        activity.showPremium()
                    } else {
                        activity.applyGraphicShape(item)
                    }
                }
            }
            else -> {
                val menuLayout = activity.binding.menuLayout
                menuLayout.changeHeight(menuLayout.savedHeight)
                val item = bundle.getParcelable<Parcelable>("data")
                if (item == null) return
                // Every accepted item is reduced to a Uri. A stock photo needs a non-null url, a
                // shape resolves to its resize path for the current aspect ratio's width and
                // height, and any other Parcelable is ignored.
                val uri = when (item) {
                    is Uri -> item
                    is StockPhotoItem -> {
                        val url = item.url ?: return
                        Uri.parse(url) ?: return
                    }
                    is ImageGraphicShape -> {
                        // Unlike mode 3, the action parked here is kind 0, so after premium
                        // succeeds the shape is set as the background image rather than applied as
                        // a shape.
                        if (isTrue(item.requiredPro) && !isPremium()) {
                            activity.dataSource = PendingEditorAction(activity, item, 0)
                            activity.showPremium()
                            return
                        }
                        val url = item.getResizePath(
                            activity.aspectRatio.width,
                            activity.aspectRatio.height
                        )
                        Uri.parse(url)
                    }
                    else -> return
                }
                activity.processPickedImage(uri)
            }
        }
    }
}
