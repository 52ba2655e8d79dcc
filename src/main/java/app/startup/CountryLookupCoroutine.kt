/*
 * Looks up the country from the IP info call and stores it under COUNTRY_CODE for
 * countryCheckCoroutine, then starts the install referrer connection.
 */
package app.startup

import referrer.ReferrerCallback
import app.network.auth.safeApiCall
import ixvelio.app.remove.IxveLioApplication.Companion.appPreferences
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.IpInfoModel
import utils.writeString

suspend fun countryLookupCoroutine(app: IxveLioApplication) {
    val result = safeApiCall { configLoadCoroutine(app) }
    if (result is CustomResult.Success<*>) {
        // The cast assumes a successful result carries an IpInfoModel.
        val country = (result.data as IpInfoModel).country
        appPreferences().writeString("COUNTRY_CODE", country)
    }
    // Runs whether or not the lookup succeeded.
    app.referrerClient.startConnection(ReferrerCallback(app, 16))
}
