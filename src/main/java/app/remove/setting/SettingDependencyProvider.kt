/*
 * Supplies one of two dependencies when invoked as a zero-argument function. Kind 0 looks up a
 * ConsentManager in the activity's Koin scope. Any other kind resolves a LoadHairDataJob view
 * model.
 */
package app.remove.setting

import app.ads.ConsentManager
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.screen.setting.SettingActivity

class SettingDependencyProvider(
    private val activity: SettingActivity,
    private val kind: Int
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {

        return when (kind) {
            0 -> activity.getKoinScope().get<ConsentManager>(
                ConsentManager::class, null, null
            )
            else -> {
                // The activity's own store and default creation extras tie the view model to the
                // activity, so repeated calls get the instance already held in that store.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                resolveViewModel(
                    LoadHairDataJob::class,
                    viewModelStore,
                    null,
                    defaultViewModelCreationExtras,
                    null,
                    activity.getKoinScope(),
                    null
                )
            }

        }
    }
}
