/*
 * Feeds the video grid from paged SnapImage items: each item becomes a video cell, and each
 * pending position becomes a loading cell. addModels puts extra models in front of the paged ones:
 * an optional suggested-samples section, a header for the selected album, and then either an
 * empty-state cell or, for "enhance_video", a camera cell. Click handlers in the companion cast
 * listener to VideoPickerActivity and call returnSelectedImage or launchCamera; two of them also
 * log an analytics event.
 */
package ixvelio.app.remove.screen.video.picker

import analytics.AnalyticsHolder
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.paging.PagingData
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import app.remove.scan.RemoteConfigManager
import app.dialog.binding.Album
import app.dialog.binding.SnapImage
import app.ui.models.CameraEpoxyModel
import app.ui.models.CameraHolder
import app.ui.models.EmptyImageEpoxyModel
import app.ui.models.EmptyImageHolder
import app.ui.models.HeaderEpoxyModel
import app.ui.models.LoadingModelView
import app.remove.epoxy.SnapVideoEpoxyModel
import app.remove.epoxy.SnapVideoHolder
import ixvelio.app.remove.R
import app.coroutines.AppBridge

class VideoPickerController(
    private val service: String,
    private val context: Context,
    private val listener: ConfirmDialogAction
) : PagingDataEpoxyController<SnapImage>() {

    /**
     * Supplies the title and count of the album header; the activity sets it from each uiState.
     */
    var album: Album? = null

    /**
     * Count of paged models only, without the models put in front; it is reset on every addModels
     * call.
     */
    var itemCount = 0
        private set

    override fun addModels(models: List<EpoxyModel<*>>) {
        itemCount = models.size
        val builder = arrayListOf<EpoxyModel<*>>()
        // Both branches read the same saved count, whatever the service.
        val numSampleClicks = if (service == "enhance_video") {
            AppBridge.getSavedCount()
        } else {
            AppBridge.getSavedCount()
        }
        // Falls back to 3 when remote config returns null. With a limit of 3, a saved count of 2
        // shows the suggestions and a count of 3 hides them.
        val maxSampleClicks = RemoteConfigManager.fetchConfig().hideSuggestionImagesAfterSaved ?: 3
        // Suggested samples are shown only until the configured number of saves is reached.
        if (numSampleClicks < maxSampleClicks) {
            // Only "enhance_video" has sample URIs; for any other service the list is empty and no
            // suggested section is added.
            val images = when (service) {
                "enhance_video" -> {
                    // A null sample list becomes empty, and each string is parsed into a Uri.
                    RemoteConfigManager.getVideoEnhancerConfig()
                        .videoPickerSample
                        .orEmpty()
                        .map(Uri::parse)
                }
                else -> emptyList()
            }

            if (images.isNotEmpty()) {
                val header = HeaderEpoxyModel().apply {
                    id("SUGGESTION_IMAGE_ID")
                    title(context.getString(R.string.video_picker_section_suggested))
                    suffixImageRes(R.drawable.ic_star_24dp)
                    imageCount("")
                    spanSizeOverride { totalSpanCount, _, _ -> FULL_ROW_SPAN_COUNT }
                }
                builder += header
                images.forEachIndexed { index, image ->
                    val item = SnapVideoEpoxyModel().apply {
                        // The id joins a fixed key with the URI text, so two equal sample URIs
                        // would share an id.
                        id("SnapImageModelView", image.toString())
                        imageUri(image)
                        clickListener { model, holder, view, position ->
                            onSuggestedImageClick(this@VideoPickerController, index, model, holder, view, position)
                        }
                    }
                    builder += item
                }
            }
        }

        val header = HeaderEpoxyModel().apply {
            id("SELECTED_ALBUM_IMAGE_ID")
            // Without an album, the header uses the "all" string and shows a blank count.
            title(album?.name ?: context.getString(R.string.video_picker_section_all))
            suffixImageRes(-1)
            imageCount(album?.count?.toString() ?: "")
            spanSizeOverride { _, _, _ -> 3 }
        }
        builder += header
        // No paged models gives an empty-state cell that launches the camera, with no camera cell.
        // Otherwise "enhance_video" places a camera cell before the videos.
        if (models.isEmpty()) {
            val empty = EmptyImageEpoxyModel().apply {
                id("EmptyImageEpoxyModel")
                spanSizeOverride { _, _, _ -> 3 }
                clickListener { model, holder, view, position ->
                    onEmptyModelClick(this@VideoPickerController, model, holder, view, position)
                }
            }
            builder += empty
        } else if (service == "enhance_video") {
            val cameraModel = CameraEpoxyModel().apply {
                id("CameraModelView")
                clickListener { model, holder, view, position ->
                    onCameraModelClick(this@VideoPickerController, model, holder, view, position)
                }
            }
            builder += cameraModel
        }
        // Paged models come after all models put in front, so their adapter positions are shifted
        // by that count.
        builder.addAll(models)
        super.addModels(builder.toList())
    }

    /**
     * Null items are pages still loading; each placeholder's id includes its position.
     */
    override fun buildItemModel(currentPosition: Int, item: SnapImage?): EpoxyModel<*> {
        return if (item != null) {
            // The SnapImage id serves as the model id, and its URI is what a tap returns.
            SnapVideoEpoxyModel()
                .imageUri(item.uri)
                .id(item.id)
                .clickListener { model, holder, view, position ->
                    onGalleryImageClick(this, model, holder, view, position)
                }
        } else {
            LoadingModelView()
                .id("LoadingEpoxyModel", currentPosition.toString())
        }
    }

    /**
     * Forwards straight to the paging controller; the activity calls it from collectLatest.
     */
    override suspend fun submitData(pagingData: PagingData<SnapImage>) {
        super.submitData(pagingData)
    }

    companion object {

        /**
         * Equal to the activity's three grid columns, so a model with this span fills a full row.
         */
        private const val FULL_ROW_SPAN_COUNT = 3

        /** MultiListener kinds 13 to 15: the header spans the row, a video and the loading cell take 3, as their spanSizeOverrides. */
        fun headerSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = FULL_ROW_SPAN_COUNT
        fun videoSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 3
        fun loadingSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 3

        /**
         * Returns a sample URI flagged true, then logs the sample's index.
         */
        private fun onSuggestedImageClick(
            controller: VideoPickerController,
            index: Int,
            model: SnapVideoEpoxyModel,
            holder: SnapVideoHolder,
            view: View,
            position: Int
        ) {
            (controller.listener as VideoPickerActivity).returnSelectedImage(model.imageUri(), true)
            val bundle = Bundle()
            bundle.putAll(bundleOf("position" to index.toString()))
            AnalyticsHolder.getInstance().logEvent("VIDEO_PICKER_PICKER_SUGGESTED_IMAGE", bundle)
        }

        /**
         * Returns a gallery video flagged as not a sample, then logs the tap.
         */
        @JvmStatic fun onGalleryImageClick(
            controller: VideoPickerController,
            model: SnapVideoEpoxyModel,
            holder: SnapVideoHolder,
            view: View,
            position: Int
        ) {
            (controller.listener as VideoPickerActivity).returnSelectedImage(model.imageUri(), false)
            AnalyticsHolder.getInstance().logEvent("VIDEO_PICKER_PICKER_GALLERY", Bundle())
        }

        /**
         * The camera cell and the empty-state cell both open the camera through the activity.
         */
        @JvmStatic fun onCameraModelClick(
            controller: VideoPickerController,
            model: CameraEpoxyModel,
            holder: CameraHolder,
            view: View,
            position: Int
        ) {
            (controller.listener as VideoPickerActivity).launchCamera()
        }

        @JvmStatic fun onEmptyModelClick(
            controller: VideoPickerController,
            model: EmptyImageEpoxyModel,
            holder: EmptyImageHolder,
            view: View,
            position: Int
        ) {
            (controller.listener as VideoPickerActivity).launchCamera()
        }
    }
}
