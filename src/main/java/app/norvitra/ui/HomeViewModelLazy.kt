/*
 * Lazy initializer that resolves the home activity's dependencies from its Koin scope. Kind 0
 * fetches the AdsManager instance directly. Any other kind resolves NorviTraHomeViewModel through
 * the activity's ViewModelStore, so calls made while that store lives get the same view model.
 */
package app.norvitra.ui

import app.ads2.AdsManager as AdsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class HomeViewModelLazy(
    private val activity: NorviTraHomeComposeActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val activity = activity
        when (kind) {
            0 -> return activity.getKoinScope().get<AdsViewModel>(AdsViewModel::class, null, null)
            else -> {
                val store = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val factory = activity.getKoinScope()
                val kClass = NorviTraHomeViewModel::class
                return resolveViewModel(kClass, store, null, extras, null, factory, null)
            }
        }
    }
}
