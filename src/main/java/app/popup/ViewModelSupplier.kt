package app.popup

import app.ads2.AdsManager
import com.facebook.appevents.o_2

// action 0: resolves the AdsManager, anything else: returns the fragment itself
internal class ViewModelSupplier(
    private val fragment: DailyLimitDialog,
    private val action: Int
) : () -> Any {
    /**
     * Action 0 resolves the AdsManager bound to this fragment; any other action hands back the
     * fragment itself.
     */
    override fun invoke(): Any {
        return when (action) {
            0 -> o_2.q(fragment).a(AdsManager::class, null, null)

            else ->
                fragment
        }

    }
}
