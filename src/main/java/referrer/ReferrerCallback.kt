package referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import ixvelio.app.remove.IxveLioApplication

/**
 * The install-referrer answer of the start-up jobs: a read referrer (or none, when the Play Store
 * can't give one) goes to the application, which registers the device with it. [tag] is the case
 * of the merged listener this stands for (16 after the country lookup, 2 for the plain start).
 */
class ReferrerCallback(
    private val app: IxveLioApplication,
    val tag: Int,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
                app.onReferrerReceived(app.referrerClient.installReferrer.installReferrer)
            } catch (e: Exception) {
                IxveLioApplication.onReferrerUnavailable(app)
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE,
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> IxveLioApplication.onReferrerUnavailable(app)
            else -> IxveLioApplication.onReferrerUnavailable(app)
        }
        app.referrerClient.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
        IxveLioApplication.onReferrerUnavailable(app)
        app.referrerClient.endConnection()
    }
}
