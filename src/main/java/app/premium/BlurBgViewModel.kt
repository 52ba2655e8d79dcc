package app.premium

import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.network.model.IpInfoModel
import retrofit2.Response

/** CountryCodeLoader's request block (missing from the first commit, written from its caller): the backend's IP lookup. */
class BlurBgViewModel(private val api: ConnectivityMonitor) : suspend () -> Response<IpInfoModel> {
    override suspend fun invoke(): Response<IpInfoModel> = api.fetchIpInfo()
}
