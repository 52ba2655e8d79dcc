package ixvelio.app.remove.screen.aiart

import com.facebook.appevents.o_2
import com.facebook.internal.q0
import app.ads2.AdsManager

/**
 * The kind value picks what invoke builds: 0 yields the AdsManager, any other value the
 * AnimeViewModel.
 */
class AiArtLazyInitializer (private val activity: AiArtActivity,
    private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return o_2.q(activity).a(AdsManager::class, null, null)
            else -> {
                // The view model is scoped to the activity's ViewModelStore, so repeated calls on
                // the same activity share one instance.
                return q0.j0(AnimeViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, o_2.q(activity), null)
            }
        }
    }
}
