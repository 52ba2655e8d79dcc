package app.billing

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The network half of the home's template load, run on IO: the repository's backend call. */
class TemplateResultLambda(
    private val repository: PassportTemplateRepository,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> CustomResult<List<PassportTemplate>> {
    override suspend fun invoke(scope: CoroutineScope): CustomResult<List<PassportTemplate>> = repository.fetchTemplates()
}
