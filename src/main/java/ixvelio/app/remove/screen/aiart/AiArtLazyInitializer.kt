/*
 * Supplies, on each invoke, an object picked by kind: either the AdsManager from the activity's
 * Koin scope or the AnimeViewModel held in the activity's ViewModelStore.
 */
package ixvelio.app.remove.screen.aiart

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.ads2.AdsManager

class AiArtLazyInitializer<T> (private val activity: AiArtActivity,
    private val kind: Int) : Function0<T> {
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        when (kind) {
            // Kind 0 gives the AdsManager and any other kind the view model, so the caller's T
            // must match the kind it passes.
            0 -> return activity.getKoinScope().get<AdsManager>(AdsManager::class, null, null) as T
            else -> {
                return resolveViewModel(AnimeViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, activity.getKoinScope(), null) as T
            }
        }
    }
}
