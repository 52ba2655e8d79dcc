package app.ui.compose

/** A screen that shows the paywall: [PaywallPreloadCoroutine] has it preload the paywall while the user is not pro. */
fun interface PaywallOwner {
    fun preloadPaywall()
}

/** Collects the stored pro flag ([PaywallPreloadCoroutine]): each change to not-pro preloads the owner's paywall. */
internal class PaywallPreloadCollector(
    private val owner: PaywallOwner,
    private val continuation: kotlin.coroutines.Continuation<*>?
) : suspend (Any?) -> Unit {
    override suspend fun invoke(isPro: Any?) {
        if (isPro != true) owner.preloadPaywall()
    }
}
