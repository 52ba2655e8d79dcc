/*
 * Serves as the one-argument callback for DailyLimitDialog, and action picks its behaviour. Action
 * 0 takes a measured View and expands the dialog's bottom sheet, using that view's height as the
 * peek height. Any other action takes a Boolean ad result. On true, it records the watched ad for
 * the dialog's media type, shows a success toast with the earned counter and closes the dialog. On
 * false, it shows a warning toast and leaves the dialog open.
 */
package app.popup

import android.view.View
import android.widget.FrameLayout
import app.work.AnalyticsEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.remove.scan.RemoteConfigManager
import calsatro.ToastType
import calsatro.ToastView
import ixvelio.app.remove.R
import toast.ToastSpec

// action 0: expands the bottom sheet to the measured view, anything else: handles an ad result
class ToolAdResultCallback(private val dialog: DailyLimitDialog, private val action: Int) :
    (Any?) -> Any {
    /**
     * resultCode is cast according to action, so passing a Boolean with action 0, or a View with
     * any other action, throws ClassCastException.
     */
    override fun invoke(resultCode: Any?): Any {
        when (action) {
            0 -> {
                val view = resultCode as View
                // Looks up the Material bottom sheet container; if the dialog or the container is
                // missing, this is null and nothing changes.
                val bottomSheetBehavior =
                    dialog.dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?.let { BottomSheetBehavior.from(it) }
                bottomSheetBehavior?.apply {
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                    // The peek height equals the measured view height, so a view measured at 600
                    // px gives a 600 px peek.
                    setPeekHeight(view.measuredHeight)
                }
            }
            else -> {
                val adSuccess = resultCode as Boolean
                if (adSuccess) {
                    // Reading lazyModel.value creates the model on its first use.
                    dialog.lazyModel.value.changeIsWatchAds(
                        dialog.getMediaType()
                    )
                    // The message is formatted with the remote-config counter for the same media
                    // type that was just recorded.
                    val message = dialog.getString(
                        R.string.daily_limit_earned_editing,
                        RemoteConfigManager.getUsageConfig().getCounter(
                            dialog.getMediaType()
                        )
                    )
                    val toastSpec = ToastSpec()
                    toastSpec.type = ToastType.SUCCESS
                    toastSpec.iconRes = R.drawable.ic_check_green_circle
                    toastSpec.message = message
                    // Both branches send these same three analytics events; only the toast type,
                    // icon and message differ.
                    toastSpec.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    toastSpec.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    toastSpec.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    val toast = ToastView(toastSpec)
                    ToastView.show(toast, dialog.requireActivity())
                    // The dialog is dismissed only on success.
                    dialog.dismissAllowingStateLoss()
                } else {
                    val toastSpec = ToastSpec()
                    toastSpec.type = ToastType.WARNING
                    toastSpec.message = dialog.getString(R.string.toast_not_watch_ads)
                    toastSpec.iconRes = R.drawable.ic_warning
                    toastSpec.launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    toastSpec.autoDismissEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    toastSpec.tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    val toast = ToastView(toastSpec)
                    // On failure the dialog stays open.
                    ToastView.show(toast, dialog.requireActivity())
                }
            }
        }
        // Returning Unit meets the Any return type; callers get no result.
        return Unit
    }
}
