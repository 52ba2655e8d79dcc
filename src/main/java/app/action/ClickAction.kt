/*
 * Runs one of many small callbacks chosen by an integer kind: each call casts the held target to
 * the type that kind expects, then either performs a side effect or builds and returns an object.
 * Side effects include finishing an activity, starting an intent, logging an analytics event or
 * launching a coroutine. Returned objects include a controller, a list of blur options or a
 * decoded image result. The kind is fixed at construction, so one instance always runs the same
 * branch. A target whose runtime type does not match its kind makes the cast throw
 * ClassCastException.
 */
package app.action

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.g1_2

import app.listener.DispatchLambda

import com.facebook.appevents.o_2
import com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU

import ec.i2_2
import ec.r0
import ec.r_2
import ec.w1_2
import ec.y1_2

import ev.AdjustItem

import gg.analytics

import app.effects.GaussianBlurKernel

import java.util.Stack

import app.home.HomeActions

import app.main.ListenerPair
import app.main.TypedHolder

import kotlin.math.roundToInt

import app.compose.editor.DraggableState
import app.compose.editor.SlideSettleCoroutine

import app.melrotia.SaveClickAction

import n9.p_2
import n9.s_2

import pq.e0_2

import calsatro.ImagePreview

import app.templatecategory.TemplateCategoryState

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorTopAppBar
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.AdjustMenuEpoxyController
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.blurbg.BlurEpoxyController
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.editor.stickers.StickerTabEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemCallbacks
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPage
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundTransformSync
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerPermissions
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextMenu
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.home.list.HomeListScreen

import vh.isTemplateWhite

import app.coroutines.AppBridge

import app.premium.EnhanceIntents

/**
 * Pairs a receiver with a branch selector so many callbacks can share one class; kinds 0 to 28
 * select their own branches, and every other value, negatives included, falls to the
 * HomeListScreen reload.
 */
class ClickAction(
    @JvmField val target : Any,
    @JvmField val kind : Int
) : () -> Any? {
    /**
     * Branches that produce a value return early; all others fall through to the final return
     * Unit, so a caller that needs a value must pair the target with a returning kind.
     */
    override fun invoke(): Any? {
        when(kind) {

            // Only constructs the handler around the selection and returns it; nothing is run
            // here.
            0 -> return ImageSelectionHandler(target as ImageSelection)
            1 -> (target as MelvoVanRemoveBackgroundMainEditorActivity).finish()
            2 -> (target as RestorationActivity).finish()
            3 -> {
                Bundle()
                // Logs POPUP_BACK_CLICK_OK with a session_id entry before finishing, so the event
                // is sent while the restyle activity is still alive.
                val bundle = Bundle()
                bundle.putString("session_id", "")
                analytics().a.zzy("POPUP_BACK_CLICK_OK", bundle)
                (target as RestyleActivity).finish()
            }
            4 -> (target as EditorSettingActivity).finish()
            5 -> (target as HomeComposeActivity).handleToggleTab()
            6 -> {(target as HomeActions).handleServiceClick("assistant", null)
            }
            // Starts the intent built by EnhanceIntents from the splash activity, then finishes
            // the splash so it does not stay on the back stack.
            7 -> {
                val ak = HgFHUsFMU.cxPozWCpvgNAVRi
                val activity = target as SplashScreenActivity
                val intent = EnhanceIntents.createIntent(activity, ak, null, 12)
                activity.startActivity(intent)
                activity.finish()
            }
            8 -> {
                val draggable = (target as TypedHolder<*>).target as DraggableState
                // Passes the previously stored job, if any, to its a call before a new
                // SlideSettleCoroutine is launched through e0_2.x in the draggable's scope; the
                // returned job replaces the stored one, so the next call acts on this one.
                draggable.job?.a(null)
                draggable.job = e0_2.x(draggable.scope, null, null, SlideSettleCoroutine(draggable, null), 3)
            }
            9 -> {
                LoginActivity.handleClick(target as LoginActivity)
            }
            10 -> {
                (target as SaveClickAction).invoke()
            }
            11 -> {
                val target = target as s_2
                val useServer = target.d
                val gif = target.b
                // When d is set, the source is first wrapped in p_2 and passed through o_2.i;
                // otherwise the raw source from f() is decoded.
                val source = if (useServer) o_2.i(p_2(gif.f())) else gif.f()
                // use closes the source after decoding, whether Movie.decodeStream succeeds or
                // throws.
                val decoded = source.use { sourceNotNull ->
                    Movie.decodeStream(sourceNotNull.inputStream())
                }
                // Throws IllegalStateException when decoding returns null or a movie with a zero
                // width or height.
                check(decoded != null && decoded.width() > 0 && decoded.height() > 0) { "Failed to decode GIF." }
                // An opaque movie with target.c.g set gets RGB_565, which takes 2 bytes per pixel
                // instead of 4; otherwise ARGB_8888 is used when zr.a_2.j0 accepts the requested
                // config, else the requested config itself.
                val config = when {
                    decoded.isOpaque && target.c.g -> Bitmap.Config.RGB_565
                    zr.a_2.j0(target.c.b) -> Bitmap.Config.ARGB_8888
                    else -> target.c.b
                }
                val drawable = p9.b_2(decoded, config, target.c.e)
                val parameters = target.c.l
                parameters.b("coil#repeat_count")
                drawable.q = -1
                parameters.b("coil#animation_start_callback")
                parameters.b("coil#animation_end_callback")
                parameters.b("coil#animated_transformation")
                drawable.r = null
                drawable.s = z9.a_2.UNCHANGED
                drawable.t = false
                drawable.invalidateSelf()
                // Wraps the drawable with false in n9.g_2, while the SVG branch below passes true.
                return n9.g_2(drawable, false)
            }
            12 ->{
                val target = target as s_2
                // Parses the SVG from the source stream and closes the stream afterwards; a parsed
                // document with no root makes the next line throw IllegalArgumentException.
                val svg = target.b.f().use { source -> uu.b_2.C(source.inputStream()) }
                val svgRootElement = svg.b ?: throw IllegalArgumentException("SVG document is empty")
                val bounds = svgRootElement.o?.let { RectF(it.b, it.c, it.g(), it.h()) }
                val srcWidth : Float
                val srcHeight : Float
                // When d is set and the root has an o rectangle, the source size comes from that
                // rectangle; otherwise it comes from the document's A() width and height.
                if(target.d && bounds != null){
                    srcWidth = bounds.width()
                    srcHeight  = bounds.height()
                }else {
                    if (svg.b == null) throw IllegalArgumentException("SVG document is empty")
                    srcWidth = svg.A().d
                    if (svg.b == null) throw IllegalArgumentException("SVG document is empty")
                    srcHeight = svg.A().e
                }

                // Determine the size of drawable the svg will be rendered to.
                val scaleMode = target.c.e
                val size = target.c.d
                // When size equals x9.h_2.c, the source size is kept, with 512 substituted for any
                // non-positive dimension, so a 0 x 300 document gives 512 x 300; otherwise each
                // dimension passes through a.a_2.w0 with the scale mode.
                val (dstWidth, dstHeight) = if (size == x9.h_2.c) {
                    val width = if (srcWidth > 0f) srcWidth else 512f
                    val height = if (srcHeight > 0f) srcHeight else 512f
                    width to height
                } else {
                    a.a_2.w0(size.a, scaleMode) to a.a_2.w0(size.b, scaleMode)
                }

                // Compute the drawable size based on the SVG document size.
                val actualWidth : Int
                val actualHeight : Int
                if(srcWidth > 0 && srcHeight > 0){
                    val scaleX = dstWidth / srcWidth
                    val scaleY = dstHeight / srcHeight
                    // Ordinal 0 takes the larger scale and ordinal 1 the smaller. For example, a
                    // 100 x 50 source into 200 x 200 gives scaleX 2 and scaleY 4, so ordinal 0
                    // yields 400 x 200 and ordinal 1 yields 200 x 100; any other ordinal throws
                    // k1_2.
                    val scale = when (target.c.e.ordinal) {
                        0 -> Math.max(scaleX, scaleY)
                        1 -> Math.min(scaleX, scaleY)
                        else -> throw k1_2(false, 6)
                    }
                     // toInt truncates, so 199.7 becomes 199 here, whereas the fallback branch
                     // rounds to the nearest integer.
                     actualWidth = (scale * srcWidth).toInt()
                     actualHeight = (scale * srcHeight).toInt()
                }else{
                     // With no positive source size, the destination size is used as is.
                     actualWidth = dstWidth.roundToInt()
                     actualHeight = dstHeight.roundToInt()
                }

                // Fit the SVG image to the drawable size by setting the viewBox and clearing the fixed size.
                if (bounds == null && srcWidth > 0 && srcHeight > 0) {
                    val root = svg.b ?: throw IllegalArgumentException("SVG document is empty")
                    root.o = r_2(0f, 0f, srcWidth, srcHeight)
                }
                val primary = svg.b ?: throw IllegalArgumentException("SVG document is empty")
                primary.r = i2_2.s("100%")
                val secondary = svg.b ?: throw IllegalArgumentException("SVG document is empty")
                secondary.s = i2_2.s("100%")

                // Render the SVG image.
                val requestedConfig = target.c.b
                // A software Canvas cannot draw into a HARDWARE bitmap, so a null or HARDWARE
                // request falls back to ARGB_8888.
                val bitmap = Bitmap.createBitmap(
                    actualWidth,
                    actualHeight,
                    if (requestedConfig == null || Build.VERSION.SDK_INT >= 26 && requestedConfig == Bitmap.Config.HARDWARE)
                        Bitmap.Config.ARGB_8888
                    else requestedConfig,
                )

                target.c.l.b("coil#css")
                val canvas = Canvas(bitmap)
                val bounds1 = r_2(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                // Sets up y1_2 with the canvas and document, then pushes a copy of a fresh w1_2
                // state onto a new stack and applies root.d when present. V runs before L and U
                // after, with L receiving the root, the canvas-sized viewport, and the root's o
                // and n values.
                val renderer = y1_2().apply {
                    this.a = canvas
                    this.b = svg
                    svg.b?.let { root ->
                        val elementId = root.o
                        val preserveAspectRatio = root.n
                        c = w1_2()
                        d = Stack()
                        Z(c, r0.c())
                        val state = c
                        state.f = null
                        state.h = false
                        d.push(w1_2(state))
                        f = Stack()
                        e = Stack()

                        root.d?.let { c.h = it }

                        V()
                        val svgViewport = r_2(bounds1)

                        // r and s were set above from "100%"; each replaces the viewport's d or e
                        // through its c call, which receives the renderer and the current value.
                        root.r?.let { svgViewport.d = it.c(this, svgViewport.d) }
                        root.s?.let { svgViewport.e = it.c(this, svgViewport.e) }

                        L(
                                root,
                                svgViewport,
                                elementId,
                                preserveAspectRatio,
                            )

                        U()
                    }
                }

                // Returns the rendered bitmap as a BitmapDrawable using target.c.a's resources,
                // flagged true in n9.g_2.
                return n9.g_2(BitmapDrawable(target.c.a.resources, bitmap),
                    true
                )
            }
            13 ->{
                val target = target as ParcelableSnapshotMutableFloatState
                return target.l()
            }

            14 ->{
                val target = target as NorviTraEditorPreviewActivity
                // The bound method reference ties the controller to this activity instance, so its
                // crop-save toggle calls back into the same screen.
                return AdjustMenuEpoxyController(target, target::handleToggleCropSave)
            }
            15 ->{
                    val target = target as BeforeAfterImageSlider
                // The cast requires the slider's zoomLayout to be a SnapZoomLayout and throws
                // otherwise.
                val snapZoomLayout = target.views.zoomLayout as SnapZoomLayout
                snapZoomLayout.engine.i(4.0f,0)
            }

            // The safe call makes this a no-op when no callback is set.
            16 -> (target as EditorTopAppBar).callback?.onClick()

            17 -> {

                val target = target as ImagePreview
                // reset runs before the image request's m call, and a null imageRequest skips only
                // the second step.
                target.reset()
                target.imageRequest?.m()


            }

            18 -> {

                val target = target as TemplateCategoryState
                // A null selected category or a null isTemplateWhite passes null into
                // AppBridge.wrapFlag, whose result configures the new controller.
                return TemplateCategoryItemController(AppBridge.wrapFlag(target.getSelectedCategory2()?.isTemplateWhite))

            }

            19 -> {

           val target = target as SnapLayerImageView
                // Runs only when the view has a listener. That listener must be a ListenerPair
                // whose first value is the EditBackgroundFragment and whose second is a
                // SnapLayerImageView, and EditBackgroundTransformSync is launched through e0_2.x
                // in a scope taken from the fragment by g1_2.g.
                target.listener?.let{
                    val listener = it as ListenerPair
                    val target = listener.first as EditBackgroundFragment
                    val scope = g1_2.g(target)
                    e0_2.x(scope, null, null, EditBackgroundTransformSync(target, listener.second as SnapLayerImageView, null), 3)
                }
            }
            20 ->{
                (target as AiArtActivity).finish()
            }
            21 ->{
                (target as AiHairActivity).finish()
            }
            22 ->{
                return BlurEpoxyController(target as BlurBgActivity)
            }

            23 ->{
                // Seven blur options share the starting value 50f. Each entry keeps its string
                // key, label resource and kernel together, so adding a kernel means adding one
                // AdjustItem here.
                return listOf(AdjustItem("classic", R.string.blur_filter_classic, GaussianBlurKernel.CLASSIC_BLUR, 50f),
                    AdjustItem("gaussian", R.string.blur_filter_gaussian, GaussianBlurKernel.GAUSSIAN_BLUR, 50f),
                    AdjustItem("motion", R.string.blur_filter_motion, GaussianBlurKernel.MOTION_BLUR, 50f),
                    AdjustItem("shake", R.string.blur_filter_shake, GaussianBlurKernel.SHAKE_BLUR, 50f),
                    AdjustItem("box", R.string.blur_filter_box, GaussianBlurKernel.BOX_BLUR, 50f),
                    AdjustItem("lens_blur", R.string.blur_filter_lens_blur, GaussianBlurKernel.LENS_BLUR, 50f),
                    AdjustItem("zoom", R.string.blur_filter_zoom, GaussianBlurKernel.ZOOM_BLUR, 50f)
                )
            }


            24 ->{
              val target= target as StickerMenuView

                return StickerTabEpoxyController().apply {
                    // The tab controller's callbacks are a DispatchLambda built from this menu
                    // view and the number 12.
                    setCallbacks(DispatchLambda(target,12))
                }
            }

            25 ->{
                val target= target as StickerPage
                return StickerItemEpoxyController().apply {
                    // Item callbacks are built from the page and 0, so each page's controller
                    // reports to its own page.
                    setCallbacks(StickerItemCallbacks(target,0))
                }
            }
            26 ->{
                val target = target as SimpleImagePickerActivity
                return ImagePickerLauncher(target)
            }
            27 ->{
                // Opens the system app-details settings page for this app, addressed by a package
                // URI built from the activity's packageName.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val target = target as VideoPickerPermissions
                val uri = Uri.fromParts("package", target.activity.packageName, null)
                intent.data = uri
                target.activity.startActivity(intent)
            }
            28 ->{
                val target = target as AddTextMenu
                // The editor is locked first, then SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL is logged
                // with an empty bundle.
                target.lockEditor()
                val param = Bundle()
                analytics().a.zzy("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", param)
            }
            else -> {
                // Catch-all for every unlisted kind: the target must be a HomeListScreen, and its
                // view model state is reloaded.
                val target = target as HomeListScreen
                target.viewModelState.reload()
            }
        }

        // Side-effect branches end here, keeping invoke's result uniform for the () -> Any?
        // contract.
        return Unit
    }
}
