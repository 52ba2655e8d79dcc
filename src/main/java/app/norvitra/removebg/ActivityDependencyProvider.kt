/*
 * Resolves one of two dependencies for the remove-background activity through Koin, each time it
 * is called as a function. A nonzero selector returns the activity's remove-background view model,
 * and zero returns the AdsManager from the activity's Koin scope. The result is cast to T without
 * a check, so each selector must be paired with its matching type.
 */
package app.norvitra.removebg

import app.ads2.AdsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity

class ActivityDependencyProvider<T>(
    private val activity: NorviTraRemoveBackgroundActivity,
    private val selector: Int
) : () -> T {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): T {
        return if (selector != 0) {
            run {
                val viewModelStore = activity.viewModelStore
                val creationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                val kClass = ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel::class
                // Resolves against the activity's own ViewModelStore, so repeated calls while the
                // activity lives return the same view model.
                resolveViewModel(
                    kClass,
                    viewModelStore,
                    null,
                    creationExtras,
                    null,
                    scope,
                    null
                ) as T
            }
        } else {
            activity.getKoinScope().get<AdsManager>(AdsManager::class, null, null) as T
        }
    }
}
