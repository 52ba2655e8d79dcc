package app.popup

import app.ads2.AdsManager
import org.koin.android.ext.android.getKoin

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
            0 -> fragment.getKoin().get<AdsManager>(AdsManager::class, null, null)

            else ->
                fragment
        }

    }
}
