/*
 * Fetches the device's country from an IP lookup and caches it under the "COUNTRY_CODE" key
 * through AppBridge. load reads the cached value first and only calls CommonUtils.safeApiCall,
 * with a BlurBgViewModel built from the monitor, when nothing non-empty is stored.
 */
package app.premium

import va.AppContext
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.work.CommonUtils
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.IpInfoModel

class CountryCodeLoader (private val viewModel: ConnectivityMonitor) {
    suspend fun load() {
        val app = IxveLioApplication.instance
        val existing = AppBridge.getString(AppContext.get(), "COUNTRY_CODE")

        // A failed call or a blank country stores nothing, so the next load tries again.
        if (existing.isNullOrEmpty()) {
            val code = BlurBgViewModel(viewModel)
            val result = CommonUtils.safeApiCall(
                code
            )
            val ipInfo = (result as? CustomResult.Success<*>)?.data as IpInfoModel?
            ipInfo?.country?.takeIf { it.isNotEmpty() }?.let { countryCode ->
                val app = IxveLioApplication.instance
                AppBridge.putString(
                    AppContext.get(),
                    "COUNTRY_CODE",
                    countryCode
                )
            }
        }
    }
}
