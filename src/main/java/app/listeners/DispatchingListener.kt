/*
 * Keeps one target object and an integer kind, and implements many callback interfaces, so one
 * class can be registered for retries, activity results, fragment results, item clicks, span
 * sizes, player events or scoring. Each callback method switches on kind, casts target and often
 * its arguments to the types that branch expects, and forwards to that component's view model,
 * controller or lambda. The kind must match both the interface the instance is registered under
 * and the runtime type of target. A kind a method does not list falls into that method's else
 * branch, and a mismatch shows up as a ClassCastException at the cast. Both fields are fixed at
 * construction, so one instance behaves the same on every call.
 */
package app.listeners

import app.ui.models.AlbumEpoxyModel
import app.ui.models.AlbumHolder
import analytics.AnalyticsHolder
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import va.AppContext
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.google.gson.Gson
import editorhost.TemplateMenuCallbackImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import prefs.Preferences
import saveoptions.SaveOption
import ixvelio.app.remove.data.PhotoBackground
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aiart.LoadStylesLambda
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.aihair.FetchStylesJob
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.blurbg.LoadBlurBgBitmapJob
import ixvelio.app.remove.screen.editor.customview.DefaultTemplateMenuListener
import ixvelio.app.remove.screen.editor.customview.RetryListener
import ixvelio.app.remove.screen.editor.customview.TemplateMenuView
import ixvelio.app.remove.screen.picker.AlbumPickerController
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.PhotoGroup
import ixvelio.app.remove.screen.removebg.editbackground.PhotoItemView
import ixvelio.app.remove.screen.removebg.editbackground.PhotoItemViewModel
import ixvelio.app.remove.screen.skywizard.SkyBackgroundItemModel
import ixvelio.app.remove.screen.skywizard.SkyBackgroundItemView
import ixvelio.app.remove.screen.skywizard.SkyBackgroundSelectionController
import ixvelio.app.remove.screen.video.picker.PermissionOption
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.customview.ColorPickerItemModel
import ixvelio.app.remove.melvovan.customview.ColorPickerItemView
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockCollectionController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockPhotoController
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import videoalbumpicker.VideoAlbumEpoxyModel
import videoalbumpicker.VideoAlbumHolder

/**
 * Routes events from a list or control to its target component; [kind] selects the handler
 * and [target] is the object it acts on.
 */
public class DispatchingListener(
    @JvmField public val target: Any?,
    @JvmField public val kind: Int,
) : ListenerSet.Event<Any>, RetryListener, FragmentResultListener, ActivityResultCallback<ActivityResult>,
    OnModelClickListener<EpoxyModel<*>, Any>, EpoxyModel.SpanSizeOverrideCallback, v5.v_2<v5.n_2> {

    /**
     * Takes an event time first but does not keep it, so the result behaves like an instance built
     * from target and kind alone.
     */
    public constructor(eventTime: r5.a_2?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Fixes kind to 7, which no handler lists, so invoke takes its else branch. Neither eventTime
     * nor value is stored.
     */
    public constructor(eventTime: r5.a_2?, target: Any?, value: Long) : this(target, 7)

    // Scores 1 when the codec matches the format's MIME type and supports it, else 0.
    public override fun a(o: v5.n_2): Int {
        val format = target as androidx.media3.common.b_2
        val sampleMimeType = format.n
        val mimeType = o.b
        // The score is 1 only when the MIME comparison and both later checks on the format all
        // pass; failing any one gives 0.
        return if (!(mimeType == sampleMimeType || mimeType == v5.w_2.b(format)) || !o.c(format, false) || !o.d(format)) 0 else 1
    }

    public override fun onRetry() {
        // Kinds 9 and 11 restart style loading on their activity's view model; every other kind is
        // treated as a template menu retry.
        when (kind) {
            9 -> {
                val viewModel = (target as AiArtActivity).viewModel
                // Launching in viewModelScope ties the reload to the view model, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = LoadStylesLambda(viewModel, null))
            }
            11 -> {
                val viewModel = (target as AiHairActivity).viewModel
                viewModel.viewModelScope.launch(block = FetchStylesJob(viewModel, null))
            }
            else -> {
                // Walks view, then listener, then owner callback, then host view model. A null
                // listener or callback ends the retry silently, but a listener or callback of
                // another class throws at the cast.
                val listener = (target as TemplateMenuView).listener
                if (listener != null) {
                    val callback = (listener as DefaultTemplateMenuListener).owner.callback
                    if (callback != null) {
                        (callback as TemplateMenuCallbackImpl).host.viewModel.retry()
                    }
                }
            }
        }
    }

    public override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            12 -> {
                // -1 is Activity.RESULT_OK; a cancelled or failed result does nothing for this
                // kind.
                if (result.resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        // The mask arrives as a Uri extra under "extra_mask_uri"; without it the
                        // result is dropped.
                        val maskUri = intent.getParcelableExtra<Uri>("extra_mask_uri")
                        if (maskUri != null) {
                            val viewModel = (target as BlurBgActivity).viewModel
                            viewModel.viewModelScope.launch(block = LoadBlurBgBitmapJob(viewModel, maskUri, null))
                        }
                    }
                }
            }
            15 -> {
                if (result.resultCode == -1) {
                    val activity = target as SimpleImagePickerActivity
                    // The photo is read from the file the view model holds, not from the result
                    // intent, so cameraFile must be set before the camera is launched; if it is
                    // null the result is ignored.
                    val cameraFile = activity.viewModel.cameraFile
                    if (cameraFile != null) {
                        val uri = Uri.fromFile(cameraFile)
                        if (uri != null) {
                            activity.onUriSelected(uri, false)
                            val bundle = Bundle()
                            // The event is logged with an empty parameter bundle, only after the
                            // selected uri was handed to the activity.
                            AnalyticsHolder.get().logEvent("IMAGE_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }
            17 -> {
                if (result.resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            val viewModel = (target as EditBackgroundFragment).viewModel
                            val uiState = viewModel.uiState
                            // Reads groups and the selected index from one snapshot; an index
                            // outside the list throws, and a selected group that is not a
                            // PhotoGroup is skipped.
                            val groups = uiState.value.groups
                            if (groups != null) {
                                val index = uiState.value.selectedGroupIndex
                                val group = groups[index] as? PhotoGroup
                                if (group != null) {
                                    // Builds new lists instead of changing the old ones, so the
                                    // state update carries new values. For example, a selected
                                    // group of 3 photos becomes a group of 4, with the upload
                                    // last.
                                    val photos = group.photos.toMutableList()
                                    val name = group.name
                                    photos.add(PhotoBackground(name, "", data.toString(), data.toString(), false, true))
                                    val newGroup = PhotoGroup(name, photos.toList(), group.type)
                                    val newGroups = groups.toMutableList()
                                    newGroups[index] = newGroup
                                    // Marks the uploaded photo as the selection in the rebuilt
                                    // group and clears pendingUpload in the same update, so both
                                    // changes appear together.
                                    uiState.update { current ->
                                        current.copy(
                                            groups = newGroups,
                                            selectedBackground = newGroup to data.toString(),
                                            pendingUpload = null,
                                        )
                                    }
                                    // Called only after the new state is in place.
                                    viewModel.refresh()
                                }
                            }
                        }
                    }
                    // Logged as succeeded for every OK result, including ones where a missing
                    // intent, uri, group list or photo group meant nothing was added.
                    val bundle = com.android.billingclient.api.p_2.e("upload_status" to "succeeded")
                    AnalyticsHolder.get().logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundle)
                } else {
                    val bundle = com.android.billingclient.api.p_2.e("upload_status" to "failed")
                    AnalyticsHolder.get().logEvent("REMOVEBG_EDITBG_UPLOAD_STATUS", bundle)
                }
            }
            20 -> {
                if (result.resultCode == -1) {
                    // Same flow as kind 15 for the video picker, with a different event name.
                    val activity = target as VideoPickerActivity
                    val cameraFile = activity.viewModel.cameraFile
                    if (cameraFile != null) {
                        val uri = Uri.fromFile(cameraFile)
                        if (uri != null) {
                            activity.onUriSelected(uri, false)
                            val bundle = Bundle()
                            AnalyticsHolder.get().logEvent("VIDEO_PICKER_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }
            else -> {
                // Every other kind is taken as the gallery fragment's camera result and logs the
                // same event as the image picker.
                if (result.resultCode == -1) {
                    val fragment = target as GalleryFragment
                    val cameraFile = fragment.viewModel.cameraFile
                    if (cameraFile != null) {
                        val uri = Uri.fromFile(cameraFile)
                        if (uri != null) {
                            fragment.onUriSelected(uri, false)
                            val bundle = Bundle()
                            AnalyticsHolder.get().logEvent("IMAGE_PICKER_CAMERA", bundle)
                        }
                    }
                }
            }
        }
    }

    public override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Each kind hands the span arguments to its controller's static helper with target as that
        // controller; any kind other than 24 or 25 is read as the stock photo controller.
        return when (kind) {
            24 -> GraphicEpoxyController.spanSize(target as GraphicEpoxyController, totalSpanCount, position, itemCount)
            25 -> StockCollectionController.spanSize(target as StockCollectionController, totalSpanCount, position, itemCount)
            else -> StockPhotoController.spanSize(target as StockPhotoController, totalSpanCount, position, itemCount)
        }
    }

    public override fun onClick(model: EpoxyModel<*>, parentView: Any, clickedView: View, position: Int) {
        // Each branch casts the model and its view to the pair that list binds, then forwards the
        // click to the matching controller with target as that controller.
        when (kind) {
            14 -> {
                val albumModel = model as AlbumEpoxyModel
                val holder = parentView as AlbumHolder
                AlbumPickerController.onAlbumClick(target as AlbumPickerController, albumModel, holder, clickedView, position)
            }
            16 -> {
                val itemModel = model as PhotoItemViewModel
                val itemView = parentView as PhotoItemView
                BackgroundSelectionController.onBackgroundClick(
                    target as BackgroundSelectionController, itemModel, itemView, clickedView, position,
                )
            }
            18 -> {
                val itemModel = model as SkyBackgroundItemModel
                val itemView = parentView as SkyBackgroundItemView
                SkyBackgroundSelectionController.onBackgroundClick(
                    target as SkyBackgroundSelectionController, itemModel, itemView, clickedView, position,
                )
            }
            19 -> {
                val albumModel = model as VideoAlbumEpoxyModel
                val holder = parentView as VideoAlbumHolder
                // The fully qualified names pick the video picker's AlbumPickerController, which
                // is a different class from the imported image picker one used for kind 14.
                ixvelio.app.remove.screen.video.picker.AlbumPickerController.onAlbumClick(
                    target as ixvelio.app.remove.screen.video.picker.AlbumPickerController,
                    albumModel, holder, clickedView, position,
                )
            }
            else -> {
                // Every unlisted kind is read as a color picker click.
                val itemModel = model as ColorPickerItemModel
                val itemView = parentView as ColorPickerItemView
                ColorEpoxyController.onColorClick(target as ColorEpoxyController, itemModel, itemView, clickedView, position)
            }
        }
    }

    public override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            10 -> {
                // A missing flag reads as false. The cast to a function type only checks that
                // target is a one-argument function, so a wrong parameter type fails only when it
                // is invoked.
                val premium = result.getBoolean("bundle_premium_result", false)
                (target as (Boolean) -> Unit).invoke(premium)
            }
            21 -> {
                // Results under any other request key are ignored for this kind.
                if (requestKey == "update_permission") {
                    val selected = result.getInt("selected_option", -1)
                    if (selected != -1) {
                        // selected is used as an ordinal, with -1 meaning absent. For example, 1
                        // picks the second PermissionOption, and a value past the last entry
                        // throws.
                        val option = PermissionOption.entries[selected]
                        (target as (PermissionOption) -> Unit).invoke(option)
                    }
                }
            }
            27 -> {
                val aspectRatio = result.getParcelable<AspectRatio>("data")
                if (aspectRatio != null) {
                    val activity = target as ResizeActivity
                    activity.applyAspectRatio(aspectRatio)
                    val width = aspectRatio.width
                    val height = aspectRatio.height
                    // A template is built from the chosen width and height so it can be matched by
                    // id against the items already listed.
                    val template = ResizeActivity.createCustomTemplate(width, height)
                    // The id check keeps repeated choices of the same size from adding duplicates.
                    val existing = activity.resizeController.items.firstOrNull { it.id == template.id }
                    if (existing == null) {
                        val controller = activity.resizeController
                        val list = activity.resizeController.items.toMutableList()
                        // Inserting at index 1 keeps the first item in place. For example, [A, B,
                        // C] becomes [A, T, B, C]. This needs at least one existing item, or add
                        // throws.
                        list.add(1, template)
                        // Assigned as a new list through the items property rather than changed in
                        // place.
                        controller.items = list
                    }
                    // The freshly built template is selected even when an item with the same id
                    // already existed.
                    activity.resizeController.selectedTemplate = template
                    // The custom size is stored with the current time as JSON under
                    // "RESIZE_CUSTOM_SIZE".
                    val size = MelvoVanResizeCustomSize(width, height, System.currentTimeMillis())
                    val application = AppContext.application()
                    // A failure to serialize or store is logged and swallowed; the aspect ratio
                    // and template selection above already took effect.
                    try {
                        Preferences.putString(application, "RESIZE_CUSTOM_SIZE", Gson().toJson(size))
                    } catch (e: Exception) {
                        Logger.tree.log(e)
                    }
                }
            }
            else -> {
                // Bundle.getInt returns 0 for a missing key, so an absent option picks the first
                // SaveOption entry; a value past the last entry throws.
                val selected = result.getInt("save_option")
                val option = SaveOption.entries[selected]
                (target as (SaveOption) -> Unit).invoke(option)
            }
        }
    }

    public override fun invoke(listener: Any) {
        // Kinds 0 to 3 pass the target, or for kind 1 a value read through it, to the matching
        // Player.Listener method; kinds 5 and 6 write into the listener object itself.
        when (kind) {
            0 -> (listener as Player.Listener).r(target as l5.c_2)
            1 -> (listener as Player.Listener).p((target as q5.v_2).a.S)
            2 -> (listener as Player.Listener).j(target as j5.b0_2)
            3 -> (listener as Player.Listener).c(target as tf.c1_2)
            5 -> (listener as r5.b_2 as r5.k_2).o = target as j5.e0_2
            // Adds the target's counters to the listener's running totals, so repeated events
            // accumulate. For example, a y of 10 and a g of 3 give 13.
            6 -> {
                val metrics = listener as r5.b_2 as r5.k_2
                val counters = target as q5.d_2
                metrics.y += counters.g
                metrics.z += counters.e
            }
            else -> {
                // Kind 4, kind 7 and any other unlisted kind only cast the listener, which throws
                // ClassCastException if the listener is not of that type; nothing else happens.
                listener as r5.b_2
            }
        }
    }
}
