/*
 * Handles the remove-background screen's UI callbacks, with the branch picked by a fixed selector.
 * Selectors 0 to 3 are button clicks (cancel, retry, choose another image, read the guideline),
 * and each logs an analytics event before it acts. Selector 4 renders the preview state, 5 returns
 * the finished cut-out, and any other value toggles the loading view. The argument is cast to
 * whatever its branch expects, so a mismatched pairing throws.
 */
package app.norvitra.removebg

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.delayed.DensityUtils
import app.passport2.PhotoGuideBottomSheet
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

class RemoveBgActionHandler(
    private val activity: NorviTraRemoveBackgroundActivity,
    private val selector: Int
) : (Any?) -> Unit {
    override fun invoke(args: Any?): Unit {
        return when (selector) {
            0 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CANCEL", Bundle())
                activity.finish()
                Unit
            }
            1 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_RETRY", Bundle())
                activity.startProcessing()
                Unit
            }
            2 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CHOOSE_ANOTHER_IMAGE", Bundle())
                // Result code 2 sets this exit apart from cancel, which sets no result.
                activity.setResult(2)
                activity.finish()
                Unit
            }
            3 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_READ_GUIDELINE", Bundle())
                PhotoGuideBottomSheet().show(activity.supportFragmentManager, null as String?)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val args2 = args as Pair<Bitmap, Boolean>?
                if (args2 != null) {
                    val (bitmap, isRemoved) = args2
                    val viewBinding = activity.binding
                    viewBinding.imagePreview.setImageBitmap(bitmap)
                    val screenWidth = activity.resources.displayMetrics.widthPixels
                    // Subtracts 32 dp of margin on each side from the screen width.
                    val padding = DensityUtils.dpToPx(32.0f) * 2
                    val targetWidth = screenWidth - padding
                    // Keep the bitmap's aspect ratio at the available width
                    val targetHeight = (bitmap.height.toFloat() / bitmap.width * targetWidth).toInt()
                    val layoutParams = viewBinding.imagePreview.layoutParams
                    layoutParams.width = targetWidth
                    layoutParams.height = targetHeight
                    viewBinding.imagePreview.setLayoutParams(layoutParams)
                    // Once the background is removed, a drawable shows through the transparent
                    // areas. While processing, the foreground and background are cleared.
                    if (isRemoved) {
                        viewBinding.statusText.setText(activity.getString(R.string.common_done))
                        viewBinding.imagePreview.setBackgroundResource(R.drawable.im_transparent_bg)
                    } else {
                        viewBinding.statusText.setText(activity.getString(R.string.popup_loading_processing_remove_background))
                        viewBinding.imagePreview.setForeground(null)
                        viewBinding.imagePreview.setBackgroundResource(0)
                    }
                }
                Unit
            }
            5 -> {
                val data = args as NorviTraRemovedImageData?
                if (data != null) {
                    // The callback returns the cut-out under the extra key data with RESULT_OK and
                    // then closes the screen. Its Boolean argument is ignored.
                    val adsManager = activity.lazyHelper.value
                    // app.listener.CallbackDispatcher(24, activity, data) (left out with the picker part): the cut-out back to the caller.
                    val callback: (Boolean) -> Unit = {
                        activity.setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtra("data", data))
                        activity.finish()
                    }
                    // When ads are allowed the callback runs after the interstitial; otherwise it
                    // runs at once.
                    if (adsManager.canShowAds()) {
                        val interstitialLoader = adsManager
                        interstitialLoader.showInterstitialAd(activity, callback)
                    } else {
                        callback.invoke(true)
                    }
                }
                Unit
            }
            else -> {
                // A null or non-Boolean argument throws here. False uses INVISIBLE, so the loading
                // view keeps its layout space.
                val isLoading = args as Boolean
                activity.binding.loadingView.setVisibility(if (!isLoading) View.INVISIBLE else View.VISIBLE)
                Unit
            }
        }
    }
}
