/*
 * Runs one of several click and setup actions, chosen by kind (0 to 7, with any other value taking
 * the last branch), on three untyped slots whose real types depend on that kind. Each branch casts
 * primary, secondary and tertiary itself, so a slot holding the wrong type for its kind throws
 * ClassCastException only when invoke runs. Kinds 0, 1, 3 and 5 finish by passing an event name
 * and a Bundle to gg.a_2.a().a.zzy. Kind 6 alone returns a new AssetPagingSource instead of Unit.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import account.AccountActionCoroutine
import account.AccountViewModel
import app.ads2.AdsManager
import app.eraser.ui.EraserAction
import app.premium.PremiumScreenState
import banner.HomeBanner
import banner.HomeBannerItem
import com.mbridge.msdk.dycreator.binding.a.HC.DFoF
import editor.EditorNavigator
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media2.AssetQuery
import media2.AssetType
import media2.MediaRepository
import paging.AssetPagingSource
import popup.SavedImageDialog
import popup.SavedImageDialogAction
import utils.AppUtils

/**
 * The slots are typed Any? so one class can serve every kind, and callers must put in each slot
 * exactly the type its branch casts to.
 */
class ClickActionHandler(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The deeplink reaches the primary callback before the event call, so an exception
                // thrown by the callback skips the event.
                val link = (secondary as HomeBanner).deeplink
                (primary as Function1<Any?, Any?>).invoke(link)
                (tertiary as KnownMarker)
                val bundle = Bundle()
                // A fixed event name is sent with an empty Bundle.
                gg.a_2.a().a.zzy("HOMEPAGE_CLICK_TOP_BANNER_BUTTON", bundle)
            }

            1 -> {
                val link = (secondary as HomeBannerItem).deeplink
                (primary as Function1<Any?, Any?>).invoke(link)
                (tertiary as KnownMarker)
                val bundle = Bundle()
                // Same order as kind 0, but for a single banner item, and the event name is read
                // from DFoF.rlx.
                gg.a_2.a().a.zzy(DFoF.rlx, bundle)
            }

            2 -> {
                val viewModel = primary as LimitedDealViewModel
                // The selected item is cleared before the scroll starts; update retries the copy
                // until it is applied, so a concurrent writer cannot be overwritten.
                viewModel.state.update { it.copy(selectedItem = null) }
                val scrollState = tertiary as d0.b0_2
                // ScrollCoroutine gets the scroll state and a null continuation, and is launched
                // on the scope passed in secondary.
                val block = ScrollCoroutine(scrollState, null)
                (secondary as uq.c_2).launch(block = block)
            }

            // Primary runs first, then secondary, and the check-now event is sent only after both
            // return.
            3 -> {
                (primary as Function0<*>).invoke()
                (secondary as Function0<*>).invoke()
                (tertiary as KnownMarker)
                val bundle = Bundle()
                gg.a_2.a().a.zzy("LIMITED_DEAL_POPUP_CLICK_CHECK_NOW", bundle)
            }

            4 -> {
                // showInterstitialAd needs an Activity, so one is looked up from the Context in
                // secondary; the EraserAction built from the navigator is passed along with it.
                val activity: Activity = AppUtils.findActivity(secondary as Context)
                val navigator = tertiary as EditorNavigator
                val action = EraserAction(navigator, 8)
                (primary as AdsManager).showInterstitialAd(activity, action)
            }

            5 -> {
                Bundle()
                val bundle = Bundle()
                // A null session or image id is stored as an empty string, so both keys are always
                // present in the bundle.
                val sessionId = primary as String?
                bundle.putString("session_id", sessionId ?: "")
                val imageId = secondary as String?
                bundle.putString("image_id", imageId ?: "")
                gg.a_2.a().a.zzy("POPUP_SAVED_IMAGE_CLICK_CLOSE", bundle)
                val dialog = tertiary as SavedImageDialog
                AppUtils.runSafely(dialog, SavedImageDialogAction(dialog, 1))
            }

            6 -> {
                // Each invoke builds a fresh AssetQuery and AssetPagingSource from the repository,
                // query and type, so no source is shared between calls.
                val query = secondary as String
                val type = tertiary as AssetType
                val repository = primary as MediaRepository
                val assetQuery = AssetQuery(repository, query, type)
                return AssetPagingSource(assetQuery, 1)
            }

            7 -> {
                val activity: Activity = AppUtils.findActivity(secondary as Context)
                val viewModel = primary as AccountViewModel
                // The coroutine is launched in viewModelScope, so it is cancelled with the view
                // model; tertiary runs right after launch, without waiting for the coroutine.
                viewModel.viewModelScope.launch(block = AccountActionCoroutine(viewModel, activity, null))
                (tertiary as Function0<*>).invoke()
            }

            else -> {
                // Secondary is called only when the premium screen has an enhance state; a null
                // state makes this branch do nothing.
                val enhanceState = (primary as PremiumScreenState).enhanceState
                if (enhanceState != null) {
                    // The State is read at click time; a value that is not a Boolean throws here.
                    val value = (tertiary as State<*>).value as Boolean
                    (secondary as Function2<Any?, Any?, Any?>).invoke(enhanceState, value)
                }
            }
        }

        return Unit
    }
}
