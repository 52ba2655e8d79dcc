/*
 * Resolves ConfigRepository from the global Koin container on first access, then reuses it.
 */
package app.messaging

import app.remove.scan.ConfigRepository
import org.koin.core.context.GlobalContext

internal val taskRepository: Lazy<ConfigRepository> = lazy {
    GlobalContext.get().get<ConfigRepository>()
}
