package app.home

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.remove.scan.PremiumBillingManager as BillingManager
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.screen.home.HomeComposeActivity

/**
 * Helper class for accessing Koin dependencies.
 */
@OptIn(KoinInternalApi::class)
class ServiceLocatorProvider(
    private val activity: HomeComposeActivity, private val selector: Int
) : () -> Any {
    /**
     * Selector 0 yields ImageProcessor, 1 yields BillingManager, and any other value yields
     * ConfigRepository, all resolved from the activity's Koin scope without qualifier or
     * parameters.
     */
    override fun invoke(): Any {
        val monetizationManager: Any
        when (selector) {
            0 -> {
                monetizationManager = activity.getKoinScope().get<ImageProcessor>(ImageProcessor::class, null, null)
            }

            1 -> {
                monetizationManager = activity.getKoinScope().get<BillingManager>(BillingManager::class, null, null)
            }

            else ->
                // ConfigRepository (the video tasks' repository, enhance part) is not in the build yet: named.
                monetizationManager = activity.getKoinScope().get<Any>(Class.forName("app.remove.scan.ConfigRepository").kotlin, null, null)

        }
        // Callers must cast the result to the type matching the selector they passed.
        return monetizationManager
    }
}
