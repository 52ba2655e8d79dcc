/*
 * A suspend block that loads passport templates for the home view model. A remote-config flag
 * chooses between the repository call on the IO dispatcher and a direct loader. A success replaces
 * templates, an error goes to handleError, and onLoadFinished runs after either.
 */
package app.norvitra.ui

import app.billing.PassportTemplateRepository
import app.billing.TemplateResultLambda
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

internal class TemplateFetchJob(
    private val owner: NorviTraHomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val holder = owner
        val dataSource = holder.templateRepository
        // The flag is read on every call, so a config change takes effect on the next fetch.
        val result = if (RemoteConfigManager.norviTraHomeConfig.getTemplateFromApi()) {
            withContext(Dispatchers.IO, TemplateResultLambda(dataSource, null))
        } else {
            PassportTemplateRepository.loadPassportTemplate()
        }
        when (result) {
            is CustomResult.Success -> {
                // update ignores the previous list and replaces it whole.
                holder.templates.update { result.data }
            }

            is CustomResult.Error -> {
                holder.handleError(result)
            }
        }
        holder.onLoadFinished()
    }
}
