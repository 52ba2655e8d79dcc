package app.norvitra.ui

import ads.AdsViewModel
import com.facebook.appevents.o_2
import com.facebook.internal.q0
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

class HomeViewModelLazy(
    private val activity: NorviTraHomeComposeActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val activity = activity
        when (kind) {
            // Kind 0 resolves AdsViewModel from the activity's Koin scope without a qualifier or
            // parameters.
            0 -> return o_2.q(activity).get(AdsViewModel::class, null, null)
            else -> {
                val store = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val factory = o_2.q(activity)
                val kClass = NorviTraHomeViewModel::class
                // The home view model is kept in the activity's ViewModelStore, so it survives
                // configuration changes.
                return q0.j0(kClass, store, null, extras, null, factory, null)
            }
        }
    }
}
