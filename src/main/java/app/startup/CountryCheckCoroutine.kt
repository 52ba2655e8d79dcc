/*
 * Registers the device using a stored or locale-derived country, then sets a boolean preference
 * flag only when that registration call succeeds.
 */
package app.startup

import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import java.util.Locale
import app.network.auth.safeApiCall
import ixvelio.app.remove.IxveLioApplication.Companion.appPreferences
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import utils.readString
import utils.writeBoolean

suspend fun countryCheckCoroutine(app: IxveLioApplication, source: String?) {
    val savedCountry = appPreferences().readString("COUNTRY_CODE")
    // With no COUNTRY_CODE saved by countryLookupCoroutine yet, the device locale's country is
    // used instead.
    val country = savedCountry ?: Locale.getDefault().country
    val result = safeApiCall { deviceInfoCoroutine(app, country, source) }
    // Failed or error results leave the flag unchanged.
    if (result is CustomResult.Success<*>) {
        appPreferences().writeBoolean(dkcbAdbIxQPLP.wZFiXj, true)
    }
}
