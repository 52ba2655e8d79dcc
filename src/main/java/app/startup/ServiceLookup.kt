package app.startup

import com.facebook.appevents.o_2
import config.ConfigManager
import purchase.PurchaseManager
import repository.AppRepository
import session.SessionManager
import ixvelio.app.remove.IxveLioApplication
import sync.SyncService

/**
 * Resolves a service from the container on each call; kind selects which, and any unknown kind
 * falls back to PurchaseManager.
 */
class ServiceLookup(
    val app: IxveLioApplication,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> o_2.q(app).a(SessionManager::class, null, null)
            1 -> o_2.q(app).a(ConfigManager::class, null, null)
            2 -> o_2.q(app).a(AppRepository::class, null, null)
            3 -> o_2.q(app).a(SyncService::class, null, null)
            else -> o_2.q(app).a(PurchaseManager::class, null, null)
        }
    }
}
