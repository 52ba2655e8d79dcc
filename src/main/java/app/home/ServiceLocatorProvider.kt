/*
 * Resolves one dependency from the activity's Koin scope on each call and picks the type by
 * selector. Selector 0 gives ImageProcessor, 1 gives the billing manager, and any other value
 * gives ConfigRepository.
 */
package app.home

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.remove.scan.PremiumBillingManager as BillingManager
import app.remove.scan.ConfigRepository
import app.remove.scan.ImageProcessor
import ixvelio.app.remove.screen.home.HomeComposeActivity

/**
 * Helper class for accessing Koin dependencies.
 */
@OptIn(KoinInternalApi::class)
class ServiceLocatorProvider(
    private val activity: HomeComposeActivity, private val selector: Int
) : () -> Any {
    override fun invoke(): Any {
        val monetizationManager: Any
        when (selector) {
            0 -> {
                // No qualifier or parameters are passed, so the scope's default definition of each
                // type is returned. A type with no definition makes get throw.
                monetizationManager = activity.getKoinScope().get<ImageProcessor>(ImageProcessor::class, null, null)
            }

            1 -> {
                monetizationManager = activity.getKoinScope().get<BillingManager>(BillingManager::class, null, null)
            }

            else ->
                monetizationManager = activity.getKoinScope().get<ConfigRepository>(ConfigRepository::class, null, null)

        }
        return monetizationManager
    }
}
