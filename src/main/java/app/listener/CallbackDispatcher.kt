/*
 * Turns one function object into any of thirty small callbacks, chosen by the kind passed at
 * construction, with target and payload cast to whatever that kind needs and p1 as the value the
 * caller supplies at call time. Branches fall into groups: dialog actions forwarded after
 * dismissal (0, 14, 27, 28), rewarded-ad outcomes that run a success lambda or show a warning
 * snack (2, 8, 10, 11, 13), editor submenu clicks that forward a menu item (3, 4, 5 and the
 * fallback), and screen, list and navigation setup. A kind whose constructor arguments have other
 * types fails with a ClassCastException when invoked. Kinds 1 and 9 return a built object, and
 * every other kind returns Unit.
 */
package app.listener

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.compose.foundation.lazy.layout.h1_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.g1_2

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

import ads.BannerAdListener

import va.AppContext

import base.BaseScreen
import base.BaseViewModel

import dialogs.ActionDialogConfig
import dialogs.DialogEvent
import dialogs.NavigationEvent
import dialogs.ReloadEvent
import dialogs.ShowMessageEvent

import events.TrackedEvent

import files.FileStore

import gridtypes.GridContentTypeLambda

import imageload.ImageRequestListener

import listkeys.KeyLambda

import listtypes.ContentTypeLambda

import messages.SnackMessageBuilder

import java.net.URLEncoder

import passporthome.FocusGainedTask
import passporthome.HomeDestinationContent
import passporthome.ItemContentLambda
import passporthome.ListDecorations
import passporthome.PassportHomeViewModel

import removeobject.ActivityClickListener
import removeobject.OnboardingTooltip

import services.ServiceNavigator

import snack.SnackMessage
import snack.SnackMessageType

import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.ImagePreview
import ixvelio.app.remove.screen.editor.customview.SuperEraseOnboardingBinding
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.removebg.crop.ApplyCropTask
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.CropRectAction
import ixvelio.app.remove.screen.removebg.editbackground.ApplyBackgroundTask
import ixvelio.app.remove.screen.removebg.editbackground.ConfirmBackgroundAction
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

import strings.encoded.EncodedStrings

import app.ui.lambda.f3

import w0.w0_2

/**
 * kind is read on every invoke and picks the branch; target and payload are only cast inside the
 * branch that uses them, so either may be null or unused for kinds that ignore it.
 */
class CallbackDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    (Any?) -> Any? {
    /**
     * The when covers kinds 0 to 28 explicitly, and any other kind value lands in the fallback
     * branch at the end.
     */
    override fun invoke(p1: Any?): Any {
        // Read once per call and shared by all five ad-reward warning snacks as their show event
        // name.
        val toastEvent = EncodedStrings.TOAST_EVENT
        return when (kind) {
            // p1 may be null, in which case only the dismissal is skipped and the action is still
            // forwarded to the fragment.
            0 -> {
                (p1 as Dialog?)?.dismiss()
                val data = (payload as ActionDialogConfig).action
                (target as RemoveBackgroundMainEditorFragment).onDialogAction(data)
                Unit
            }

            // Binds the super-erase onboarding layout from the view passed in p1 and wires its
            // listeners, returning the binding object instead of Unit.
            1 -> {
                val view = p1 as View
                // id is advanced before each lookup so that, when a lookup returns null, it names
                // the view that was missing.
                var id = R.id.layout_super_erase_onboarding
                // The three views are checked in order: frame layout, arrow image, switch view;
                // the first absent one stops the checks.
                val layout = ag.b_2.h(R.id.layout_super_erase_onboarding, view) as FrameLayout?
                if (layout != null) {
                    id = R.id.onboarding_super_erase_arrow
                    if ((ag.b_2.h(R.id.onboarding_super_erase_arrow, view) as ImageView?) != null) {
                        id = R.id.onboarding_super_erase_switch_view
                        val switchView =
                            ag.b_2.h(R.id.onboarding_super_erase_switch_view, view) as SuperEraseSwitchView?
                        if (switchView != null) {
                            val root = view as ConstraintLayout
                            val binding = SuperEraseOnboardingBinding(root, layout, switchView)
                            val tooltip = target as OnboardingTooltip
                            val activity = payload as RemoveObjectActivity
                            // The switch click and the root click both route back to the same
                            // RemoveObjectActivity, the switch through the tooltip as well.
                            switchView.setOnSwitchClickListener(SwitchClickCallback(1, tooltip, activity))
                            root.setOnClickListener(ActivityClickListener(activity, 1))
                            return binding
                        }
                    }
                }
                // Example: if the arrow ImageView is absent, id still holds
                // onboarding_super_erase_arrow, so the message ends with that resource's full
                // name.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".concat(resourceName))
            }

            // p1 is true when the reward was earned; then only the target lambda runs and no snack
            // is shown.
            2 -> {
                if (p1 as Boolean)
                    (target as () -> Unit).invoke()
                else {
                    // Assigned inside the builder block before message reads it, and then reused
                    // as the host for showing the snack.
                    lateinit var activity: MainEditorActivity
                    val builder = SnackMessageBuilder().apply {
                        type = SnackMessageType.WARNING
                        activity = payload as MainEditorActivity
                        message = activity.getString(R.string.toast_not_watch_ads)
                        iconRes = R.drawable.ic_warning
                        showEvent = TrackedEvent(toastEvent)
                        // Besides the show event, the snack is tagged with separate events for
                        // auto-dismiss and for a tap on close.
                        autoDismissEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }
                    SnackMessage.show(SnackMessage(builder), activity)
                }
                Unit
            }

            // The clicked view is only type-checked; what is forwarded is the outline submenu's
            // current input item.
            3 -> {
                p1 as View
                (target as (Any?) -> Any?).invoke((payload as EditorSubMenuOutlineView).inputItem)
                Unit
            }

            // Same as kind 3, but forwards the shadow submenu's input item.
            4 -> {
                p1 as View
                (target as (Any?) -> Any?).invoke((payload as EditorSubMenuShadowView).inputItem)
                Unit
            }

            // Same pattern, using the transform submenu's item property.
            5 -> {
                p1 as View
                (target as (Any?) -> Any?).invoke((payload as EditorSubMenuTransformView).item)
                Unit
            }

            // For the enhance_video service a preference is set to 2 first, then target runs, and
            // only after that is the service opened with a null second argument.
            6 -> {
                val service = p1 as String
                if (service == "enhance_video")
                    AppUtils.putIntPreference(AppContext.get(), "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)
                (target as () -> Unit).invoke()
                (payload as ServiceNavigator).open(service, null)
                Unit
            }

            // Opens the chosen service, then sends the event POPUP_SERVICE_SELECTOR_CLICK_SERVICE
            // with a bundle holding the service under service_mode.
            7 -> {
                val service = p1 as String
                (target as ServiceNavigator).open(service, null)
                val bundle = com.android.billingclient.api.p_2.e(arrayOf(Pair("service_mode", service)))
                gg.a_2.a().a.zzy("POPUP_SERVICE_SELECTOR_CLICK_SERVICE", bundle)
                Unit
            }

            // Same reward handling as kind 2, with the snack shown over the NorviTra editor
            // activity.
            8 -> {
                if (p1 as Boolean)
                    (target as () -> Unit).invoke()
                else {
                    val activity = payload as NorviTraEditorActivity
                    val builder = SnackMessageBuilder().apply {
                        type = SnackMessageType.WARNING
                        message = activity.getString(R.string.toast_not_watch_ads)
                        iconRes = R.drawable.ic_warning
                        showEvent = TrackedEvent(toastEvent)
                        autoDismissEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }
                    SnackMessage.show(SnackMessage(builder), activity)
                }
                Unit
            }

            // Builds an anchored adaptive banner and returns the AdView so the caller can place
            // it.
            9 -> {
                val context = (p1 as Context)
                val displayMetrics = context.resources.displayMetrics
                // Width is given in dp: for example 1080 px at density 2.75 is 392.7, truncated to
                // 392.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (displayMetrics.widthPixels / displayMetrics.density).toInt()
                )
                // The application context is used for the AdView, not the context passed in p1.
                val view: BaseAdView = AdView(context.applicationContext)
                (target as w0_2).setValue(view)
                view.setAdSize(adSize)
                view.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN")
                // The payload lambda goes to the listener together with the code 2.
                view.adListener = BannerAdListener(payload as () -> Unit, 2)
                val request = AdRequest.Builder().build()
                // loadAd starts the request and returns at once; results reach the listener set
                // above.
                view.loadAd(request)
                view
            }

            // Same reward handling as kind 2, with VideoEnhancerActivity as the snack host.
            10 -> {
                if (p1 as Boolean)
                    (target as () -> Unit).invoke()
                else {
                    lateinit var activity: VideoEnhancerActivity
                    val builder = SnackMessageBuilder().apply {
                        type = SnackMessageType.WARNING
                        activity = payload as VideoEnhancerActivity
                        message = activity.getString(R.string.toast_not_watch_ads)
                        iconRes = R.drawable.ic_warning
                        showEvent = TrackedEvent(toastEvent)
                        autoDismissEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }
                    SnackMessage.show(SnackMessage(builder), activity)
                }
                Unit
            }

            // Unlike the other reward branches, a missed reward is first reported to the view
            // model through onRewardNotEarned before the warning appears.
            11 -> {
                if (p1 as Boolean)
                    (target as () -> Unit).invoke()
                else {
                    val activity = payload as VideoEnhancerEditorActivity
                    activity.viewModel().onRewardNotEarned()
                    val builder = SnackMessageBuilder().apply {
                        type = SnackMessageType.WARNING
                        message = activity.getString(R.string.toast_not_watch_ads)
                        iconRes = R.drawable.ic_warning
                        showEvent = TrackedEvent(toastEvent)
                        autoDismissEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }
                    SnackMessage.show(SnackMessage(builder), activity)
                }
                Unit
            }

            // Writes the new float into target's state, then sets payload to false.
            12 -> {
                val floatValue = p1 as Float
                (target as ParcelableSnapshotMutableFloatState).m(floatValue)
                (payload as w0_2).setValue(false)
                Unit
            }

            // Same reward handling as kind 2, with MineBexActivity as the snack host.
            13 -> {
                if (p1 as Boolean)
                    (target as () -> Unit).invoke()
                else {
                    lateinit var activity: MineBexActivity
                    val builder = SnackMessageBuilder().apply {
                        type = SnackMessageType.WARNING
                        activity = payload as MineBexActivity
                        message = activity.getString(R.string.toast_not_watch_ads)
                        iconRes = R.drawable.ic_warning
                        showEvent = TrackedEvent(toastEvent)
                        autoDismissEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                        tapCloseEvent = TrackedEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    }
                    SnackMessage.show(SnackMessage(builder), activity)
                }
                Unit
            }

            // Same as kind 0, but the action goes to a view model's handleDialogAction instead of
            // a fragment.
            14 -> {
                (p1 as Dialog?)?.dismiss()
                val data = (payload as ActionDialogConfig).action
                (target as BaseViewModel).handleDialogAction(data)
                Unit
            }

            // The tool name from p1 is passed together with the SaveImageResult held in payload.
            15 -> {
                val tool = p1 as String
                (target as (SaveImageResult, String) -> Any?).invoke(payload as SaveImageResult, tool)
                Unit
            }

            // Only three event subtypes are handled; any other DialogEvent is ignored without
            // error.
            16 -> {
                val event = p1 as DialogEvent
                val screen = target as BaseScreen
                // payload is read only for ReloadEvent, so for navigation and message events it is
                // never cast.
                if (event is NavigationEvent) {
                    v5.p_2.g(screen, event.direction)
                } else if (event is ShowMessageEvent) {
                    // The message resource is resolved against the screen before showMessage,
                    // which takes the text and the event's message type.
                    val string = screen.getString(event.messageRes)
                    screen.showMessage(string, event.messageType)
                } else if (event is ReloadEvent) {
                    (payload as BaseViewModel).reload()
                }
                Unit
            }

            // Positions the snack below the status bar, starts its open animation and schedules
            // its dismissal on the ViewGroup in p1.
            17 -> {
                val view = p1 as ViewGroup
                val snackMessage = target as SnackMessage
                val messageView = snackMessage.snackMessageView
                val activity = payload as Activity
                // If the layout params are not MarginLayoutParams, the margin step is skipped and
                // the animation and timer still run.
                val marginLayoutParams = messageView.layoutParams as? ViewGroup.MarginLayoutParams
                if (marginLayoutParams != null) {
                    val sideMargin = messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
                    val statusBarMargin =
                        messageView.context.resources.getDimensionPixelSize(R.dimen.snack_message_margin_status_bar)
                    val rect = Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                    // rect.top is the visible frame's top inset; it can be zero when the window
                    // reaches the screen top.
                    var top = rect.top
                    // Fall back to the status bar height when the visible frame gives no top inset
                    if (top <= 0) {
                        val resources = activity.resources
                        // getIdentifier returns 0 when the system dimen is not found, and then the
                        // app's own status_bar_height is used.
                        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                        top = resources.getDimensionPixelSize(
                            if (identifier <= 0) R.dimen.status_bar_height else identifier
                        )
                    }
                    // Example: with an 87 px status bar and a 24 px extra margin, the top margin
                    // is 111 px; left, right and bottom all use space_small.
                    marginLayoutParams.setMargins(
                        sideMargin,
                        statusBarMargin + top,
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
                    )
                }
                messageView.layoutParams = marginLayoutParams
                snackMessage.snackMessageView.startAnimation(snackMessage.openAnimation)
                // duration is in milliseconds, and dismissRunnable runs on the view's handler once
                // that time has passed.
                view.postDelayed(snackMessage.dismissRunnable, snackMessage.duration)
                Unit
            }

            // A task is started only when the check on the focus state passes; otherwise the call
            // has no effect.
            18 -> {
                val focusState = p1 as n1.r_2
                if (focusState.b()) {
                    // FocusGainedTask receives the payload and a null second argument.
                    pq.e0_2.x(target as uq.c_2, null, null, FocusGainedTask(payload as f3, null), 3)
                }
                Unit
            }

            // Registers one grid item per list element; the content type and item content both
            // read the same list.
            19 -> {
                val scope = p1 as e0.h_2
                val list = target as ArrayList<*>
                val size = list.size
                val contentType = GridContentTypeLambda(6, list)
                // The payload callback is given to every item's content, and index 0 selects this
                // grid variant.
                val itemContent = ItemContentLambda(list, payload as (Any?) -> Any?, 0)
                scope.q(size, null, null, contentType, e1.d_2(699646206, itemContent, true))
                Unit
            }

            // payload is set to false for every value, including null, but target is called only
            // for a non-null string.
            20 -> {
                val value = p1 as String?
                (payload as w0_2).setValue(false)
                if (value != null) {
                    (target as (Any?) -> Any?).invoke(value)
                }
                Unit
            }

            // Adds two destinations, home and id_photo_picker, to the graph in p1; both use
            // HomeDestinationContent and differ only by index 0 or 1.
            21 -> {
                val navGraphBuilder = p1 as u7.h0_2
                val norviTraHomeComposeActivity = target as NorviTraHomeComposeActivity
                val navController = payload as u7.j0_2
                yn.a_2.g(
                    navGraphBuilder,
                    "home",
                    null,
                    e1.d_2(
                        -1040286830,
                        HomeDestinationContent(norviTraHomeComposeActivity, navController, 0),
                        true
                    ),
                    126
                )
                // Registered after home, so home stays the first destination added.
                yn.a_2.g(
                    navGraphBuilder,
                    "id_photo_picker",
                    null,
                    e1.d_2(
                        -238311813,
                        HomeDestinationContent(norviTraHomeComposeActivity, navController, 1),
                        true
                    ),
                    126
                )
                Unit
            }

            // The country from p1 is selected in the view model before payload is set to false.
            22 -> {
                val country = p1 as String
                (target as PassportHomeViewModel).selectCountry(country)
                (payload as w0_2).setValue(false)
                Unit
            }

            // The leading decoration, the items and the trailing decoration are added in that
            // order, which fixes where they appear in the list.
            23 -> {
                val scope = p1 as d0.i_2
                d0.i_2.p(scope, ListDecorations.leading)
                val keyLambda = KeyLambda(16)
                val list = target as List<*>
                val size = list.size
                // Keys and content types are both computed from the same list, so they stay
                // aligned with the item count passed below.
                val key = h1_2(28, keyLambda, list)
                val contentType = ContentTypeLambda(list, 3)
                // Index 1 selects this list variant of the item content, unlike the 0 used by the
                // grid in kind 19.
                val itemContent = ItemContentLambda(list, payload as (Any?) -> Any?, 1)
                scope.q(size, key, contentType, e1.d_2(-632812321, itemContent, true))
                d0.i_2.p(scope, ListDecorations.trailing)
                Unit
            }

            // p1 is only type-checked, and the activity always ends with a result whatever its
            // value.
            24 -> {
                p1 as Boolean
                val activity = target as NorviTraRemoveBackgroundActivity
                Bundle()
                val intent = Intent()
                // The extra under data may be null when payload is null.
                intent.putExtra("data", payload as NorviTraRemovedImageData?)
                // -1 is Activity.RESULT_OK, so the caller sees success and reads the image data
                // from the intent.
                activity.setResult(-1, intent)
                activity.finish()
                Unit
            }

            // Runs only when p1 is true; it opens another app on the generated try-on image, with
            // a store-page fallback.
            25 -> {
                if (p1 as Boolean) {
                    val aiArtActivity = target as AiArtActivity
                    aiArtActivity.viewModel().repository
                    val file = FileStore.tryOnImageFile()
                    val id = (payload as AnimeEffect).tryOnData.id
                    // Any exception while building or starting the intent is caught here and
                    // decides whether the fallback runs.
                    val result = runCatching {
                        val uri = AppUtils.getShareableUri(aiArtActivity, file)
                        // The shareable URI is URL-encoded so that its own slashes and query
                        // characters do not break the link; the effect's id follows as data_id.
                        val link = "fitroom://open-image?image_id=" + URLEncoder.encode(uri.toString(), "UTF-8") +
                                "&data_id=" + id
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, granted to the other package
                        // so it can read the file.
                        aiArtActivity.grantUriPermission("com.example.fitroom.dev", uri, 1)
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(link))
                        // The same read flag and the ClipData carrying the URI pass read access on
                        // through the intent itself.
                        intent.addFlags(1)
                        intent.clipData = ClipData.newRawUri("", uri)
                        aiArtActivity.startActivity(intent)
                    }
                    // The try-on app could not be opened, so point to its store page instead
                    if (result.exceptionOrNull() != null) {
                        // A failure to open the store page is swallowed too, so this branch never
                        // throws.
                        runCatching {
                            aiArtActivity.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.fitroom.virtualtryon")
                                )
                            )
                        }
                    }
                }
                Unit
            }

            // p1 may be null; it is still placed into the request built for the preview's image
            // view.
            26 -> {
                val uri = p1 as Uri?
                val preview = target as ImagePreview
                val imageView = preview.binding.imageView
                val imageLoader = l9.a_2.a(imageView.context)
                val requestBuilder = w9.i_2(imageView.context)
                requestBuilder.c = uri
                requestBuilder.g(imageView)
                // The payload callback is wrapped in an ImageRequestListener with code 17, so it
                // receives this request's outcome.
                requestBuilder.e = ImageRequestListener(payload as ImageLoadCallback, 17)
                // The value returned for the request is kept on the preview in loadRequest.
                preview.loadRequest = imageLoader.b(requestBuilder.a())
                Unit
            }

            // After dismissal, only a CropRectAction starts work; any other action is dropped.
            27 -> {
                (p1 as Dialog?)?.dismiss()
                val data = (payload as ActionDialogConfig).action
                val fragment = target as CropImageFragment
                // ApplyCropTask gets the chosen rect and the view model, and is launched through
                // the scope obtained from the view model.
                if (data is CropRectAction) with(fragment.viewModel()) {
                    pq.e0_2.x(
                        g1_2.i(this),
                        null,
                        null,
                        ApplyCropTask(data.rect, this, null),
                        3
                    )
                }
                Unit
            }

            // Same flow as kind 27, reacting only to ConfirmBackgroundAction and launching
            // ApplyBackgroundTask.
            28 -> {
                (p1 as Dialog?)?.dismiss()
                val data = (payload as ActionDialogConfig).action
                val fragment = target as EditBackgroundFragment
                if (data is ConfirmBackgroundAction) with(fragment.viewModel()) {
                    pq.e0_2.x(
                        g1_2.i(this),
                        null,
                        null,
                        ApplyBackgroundTask(this, null),
                        3
                    )
                }
                Unit
            }

            else -> {
                // Every kind outside 0 to 28 lands here and forwards the adjust submenu's
                // originMenuItem to target.
                p1 as View
                (target as (Any?) -> Any?).invoke((payload as EditorSubmenuAdjustView).originMenuItem)
                Unit
            }
        }
    }
}
