/*
 * A no-argument callback that passes countryCode to onSelected, with the path chosen by kind; kind
 * 1 also logs a close-click analytics event with an empty Bundle first.
 */
package app.norvitra.ui

import analytics.AnalyticsHolder
import android.os.Bundle

internal class CountryClickAction(
    private val kind: Int,
    private val countryCode: String?,
    private val onSelected: (String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kinds 0 and 1 need a non-null countryCode, since !! throws on null; any other
                // kind passes null through unchanged.
                onSelected.invoke(countryCode!!)
            }

            1 -> {
                val params = Bundle()
                AnalyticsHolder.instance().analytics.logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_CLOSE", params)
                onSelected.invoke(countryCode!!)
            }

            else -> {
                onSelected.invoke(countryCode)
            }
        }
    }
}
