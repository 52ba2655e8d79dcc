package app.home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * Missing from the first commit, written from its caller FlowCollectCoroutine, which hands it each
 * value of the app's premium flag: home's state follows whether the user is Pro.
 */
class ValueCollectCoroutine(
    val viewModel: LimitedDealViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isPro: Boolean) {
        viewModel.homeState.update { it.copy(isProUser = isPro) }
    }
}
