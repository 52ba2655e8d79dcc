/*
 * Lazy lookup of ConfigRepository from Koin's global context. Every kind resolves that type with
 * no qualifier or parameters, and GlobalContext.get() throws unless Koin has been started first.
 */
package app.video.upload

import androidx.work.CoroutineWorker
import org.koin.core.context.GlobalContext
import app.remove.scan.ConfigRepository as EnhanceVideoRepository

class WorkerKoinLookup(
    worker: CoroutineWorker,
    private val kind: Int,
) : () -> EnhanceVideoRepository {
    override fun invoke(): EnhanceVideoRepository {
        when (kind) {
            0 -> return GlobalContext.get().get(EnhanceVideoRepository::class, null, null)
            else -> return GlobalContext.get().get(EnhanceVideoRepository::class, null, null)
        }
    }
}
