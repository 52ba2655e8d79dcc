/*
 * Resolves one of five services from the application's Koin scope, picked by an integer kind, as a
 * zero-argument function object that can be passed wherever such a lambda is expected.
 */
package app.startup

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.remove.scan.RemoteConfigManager as ConfigManager
import app.remove.scan.PremiumBillingManager as PurchaseManager
import app.network.auth.ConnectivityMonitor as AppRepository
import app.remove.scan.SubscriptionRepository as SessionManager
import ixvelio.app.remove.IxveLioApplication
import sync.SyncService

class ServiceLookup(
    val app: IxveLioApplication,
    val kind: Int,
) : () -> Any? {
    /**
     * getKoinScope is marked internal by Koin, so the opt-in is needed to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        // Kinds 0 to 3 map to fixed types; any other value, negatives included, falls through to
        // the purchase manager.
        return when (kind) {
            0 -> app.getKoinScope().get(SessionManager::class, null, null)
            1 -> app.getKoinScope().get(ConfigManager::class, null, null)
            2 -> app.getKoinScope().get(AppRepository::class, null, null)
            3 -> app.getKoinScope().get(SyncService::class, null, null)
            else -> app.getKoinScope().get(PurchaseManager::class, null, null)
        }
    }
}
