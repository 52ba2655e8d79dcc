/*
 * Runs one of many small UI actions chosen by kind. Each action casts target and payload to the
 * types its branch expects, so a mismatched pair throws ClassCastException when the action is
 * invoked. Branches cover template application, key callbacks, analytics events, paywall routing,
 * a scroll-based fraction, image decoding, dialogs, player and album-source construction, and
 * collage frame taps. Some branches return a built object or a number and others return Unit. That
 * makes invoke's result meaningful only to the caller that chose the kind.
 */
package app.editor

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentManager
import app.analytics.Analytics
import app.catalog.CategoryItem
import app.catalog.StyleItem
import app.catalog.TemplateItem
import app.collage2.CollageFrameView
import va.AppContext
import app.dialog.binding.Album
import app.features.FeatureItem
import app.home.ContextCallback
import app.home.HomeActions
import app.home.HomeEventLogger
import app.home.HomeUiState
import app.home.LimitedDealViewModel
import app.image.decode.BufferedImageSource
import app.image.decode.DecodableSource
import app.image.decode.FrameDecoder
import app.image.decode.HeaderBytes
import app.image.decode.HeaderDecodedListener
import app.image.decode.RewritingSource
import app.editor.state.OnboardingViewModel
import app.paging.PagedAlbumSource
import app.minebex.state.MineBexCallbacks
import app.prefs.PrefsStore
import app.premium.PaywallScope
import app.query.AlbumQuery
import app.save.SaveResultBottomSheetFragment
import app.save.SaveResultListener
import app.video.trimmer.PlayerListener
import app.video.trimmer.PlayerManager
import app.walkthrough.PlanItem
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView
import ixvelio.app.remove.screen.picker.PhotoPickerViewModel
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseOnboardingActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel

class DispatchingAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {
    /**
     * This is a get() property, so every invoke runs the branch again and repeats its side
     * effects; nothing is cached at construction.
     */
    private val onClick: Any?
        get() = when (kind) {
            0 -> {
                (target as MainEditorActivity).applyTemplate(payload as Template)
                Unit
            }
            
            1 -> (target as (String?) -> Unit).invoke((payload as FeatureItem).key)
            2 -> (target as (String?) -> Unit).invoke((payload as CategoryItem).key)
            3 -> (target as (String?) -> Unit).invoke((payload as TemplateItem).key)
            4 -> (target as (String?) -> Unit).invoke((payload as StyleItem).key)

            // The target callback runs before the onboarding activity starts. The payload serves
            // as both the Context and the Intent's source.
            5 -> {
                (target as () -> Any?).invoke()
                (payload as Context).startActivity(Intent(payload, SuperEraseOnboardingActivity::class.java))
            }
            
            6 -> {
                (payload as MutableState<Boolean>).value = false
                // The logger is only checked here; its event is sent directly below.
                target as HomeEventLogger
                val bundle = Bundle()
                Analytics.get().client.zzy("POPUP_SERVICE_SELECTOR_CLICK_CLOSE", bundle)
            }

            7 -> {
                (target as HomeActions).handleServiceClick("assistant", null)
                (payload as LimitedDealViewModel).dismissFirstInstruction()
                Unit
            }
            
            // Limited-deal availability is read from the state at click time, so the paywall scope
            // follows the latest HomeUiState.
            8 -> {
                if ((payload as MutableState<HomeUiState>).value.isLimitedDealAvailable) (target as HomeActions).openProPlan(
                    PaywallScope.LIMITED_DEAL,
                ) else (target as HomeActions).openProPlan(
                    PaywallScope.NORMAL,
                )
                Unit
            }
            
            // This returns a fraction in 0 to 1 derived from the float state. Zero short-circuits
            // to 1. Otherwise, if the value computed from the context and 56 is M, a state of -M/2
            // gives 0.5. A state at or below -M gives 0, and any positive state clamps to 1.
            9 -> {
                val f = payload as ParcelableSnapshotMutableFloatState
                if (f.floatValue == 0f) 1.0f else {
                    val maxY = kotlin.jvm.internal.l_2.O(target as Context, 56.0f)
                    maxOf(
                        minOf((f.floatValue + maxY) / maxY, 1.0f),
                        0.0f,
                    )
                }
            }
            
            10 -> {
                (target as HomeActions).handleServiceClick("editor_preview", null)
                // The logger is only checked here; its event is sent directly below.
                payload as HomeEventLogger
                val bundle = Bundle()
                Analytics.get().client.zzy("HOMEPAGE_CLICK_BUTTON_CTA", bundle)
            }
            
            11 -> {
                (target as () -> Any?).invoke()
                (payload as androidx.compose.ui.focus.b_2).a(8, false, true)
                Unit
            }
            
            // The result listener is registered on the activity's fragment manager before the
            // sheet is shown, so a result posted under the key "SaveResultBottomSheetFragment"
            // reaches the activity.
            12 -> {
                val activity = target as VideoEnhancerActivity
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val listener = SaveResultListener(activity, 0)
                val uri = payload as Uri
                val fragment = SaveResultBottomSheetFragment()
                fragment.resultUri = uri
                supportFragmentManager.setFragmentResultListener("SaveResultBottomSheetFragment", activity, listener)
                fragment.show(supportFragmentManager, null)
            }
            
            13 -> {
                val sampledRef = payload as kotlin.jvm.internal.w_2
                val decoderRef = kotlin.jvm.internal.b0_2<ImageDecoder>()
                val decoder = target as FrameDecoder
                var source: DecodableSource = decoder.source
                // Only when wrapAnimated is set and the first bytes match either header pattern is
                // the source rebuilt around a RewritingSource. Any other input is decoded from the
                // original source.
                if (decoder.wrapAnimated) {
                    val bytes = source.bufferedSource()
                    if (bytes.matchesAt(0L, HeaderBytes.primary) || bytes.matchesAt(0L, HeaderBytes.secondary)) {
                        val buffered = com.facebook.appevents.o_2.i(RewritingSource(source.bufferedSource()))
                        val context = decoder.options.context
                        source = BufferedImageSource(buffered, ContextCallback(context, 2), null)
                    }
                }
                // The finally block runs both closes whether decodeDrawable returns or throws, so
                // the source is released in either case.
                try {
                    ImageDecoder.decodeDrawable(
                        decoder.toDecoderSource(source),
                        HeaderDecodedListener(
                            decoderRef,
                            decoder,
                            sampledRef,
                        ),
                    )
                } finally {
                    decoderRef.a?.close()
                    source.close()
                }
            }
            
            // The onboarding state is marked complete before the event goes out. The step label is
            // built from the plan item's current index, so an index of 2 becomes "step_2".
            14 -> {
                (target as OnboardingViewModel).uiState.update { current ->
                    current.copy(
                        onboardingComplete = true,
                    )
                }
                val item = payload as PlanItem
                val bundle =
                    com.android.billingclient.api.p_2.e(Pair("step", "step_${item.currentIndex()}"))
                Analytics.get().client.zzy("ONBOARD_WALKTHROUGH_CLICK_NEXT", bundle)
            }
            
            // Both listeners wrap the same slider, because after the first cast the payload is
            // smart-cast for the second use.
            15 -> PlayerManager(
                target as Context,
                PlayerListener(payload as BeforeAfterVideoSlider, 0),
                PlayerListener(payload, 0),
            )
            
            16 -> {
                (target as BeforeAfterImageSlider).setAfterImage(payload as String?, false)
                Unit
            }
            
            // The flag is set to true before the country code taken from target is sent with the
            // event.
            17 -> {
                (payload as MutableState<Boolean>).value = true
                val bundle = com.android.billingclient.api.p_2.e(Pair("country_code", target as String))
                Analytics.get().client.zzy(
                    "PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_COUNTRY",
                    bundle,
                )
            }
            
            18 -> {
                (target as NorviTraHomeComposeActivity).openRemoveBackground(payload as Uri?)
                Unit
            }
            
            // Branches 19 to 21 each build a paged album source from their own repository and the
            // album identifier in payload. The numeric argument differs between the photo or
            // gallery branches and the video branch.
            19 -> {
                val pm = (target as PhotoPickerViewModel).mediaRepository
                PagedAlbumSource(AlbumQuery(3, pm, payload as String), 0)
            }
            20 -> {
                val pm = (target as VideoPickerViewModel).videoRepository
                PagedAlbumSource(AlbumQuery(4, pm, payload as String), 0)
            }
            
            21 -> {
                val pm = (target as GalleryViewModel).mediaRepository
                PagedAlbumSource(AlbumQuery(3, pm, payload as String), 0)
            }
            
            22 -> CollageFrameView.createEditView(target as Context, payload as CollageFrameView)
            
            // Without a frame listener this branch does nothing.
            23 -> {
                val callbacks = (target as MineBexCanvasView).frameListener
                if (callbacks != null) {
                    val photoCallbacks = callbacks as MineBexCallbacks
                    val frame = payload as CollageFrameView
                    val guideShown = PrefsStore.getBoolean(
                        AppContext.get(),
                        "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE",
                        false,
                    )
                    val activity = photoCallbacks.activity
                    // The guide is shown at most once: the preference flag is set after the first
                    // tap, so later taps skip this block. The frame is still selected and the
                    // event sent on every tap.
                    if (!guideShown) {
                        val guide = activity.frameGuide
                        if (guide != null) {
                            guide.setShown(true)
                        }
                        PrefsStore.putBoolean(
                            AppContext.get(),
                            "IS_PHOTO_COLLAGE_EDIT_FRAME_GUIDE",
                            true,
                        )
                    }
                    activity.viewModel.selectCollageItem(frame.collageItemData)
                    val bundle = Bundle()
                    Analytics.get().client.zzy("COLLAGE_CLICK_FRAME", bundle)
                }
            }
            
            24 -> (target as (Album) -> Unit).invoke(payload as Album)
            else -> {
                val progress = payload as State<Float>
                if (progress.value == 1.0f) {
                    (target as () -> Any?).invoke()
                }
                progress.value
            }
        }

    override fun invoke(): Any? {
        return onClick
    }
}
