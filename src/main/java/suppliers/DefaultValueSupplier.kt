package suppliers

/**
 * The default value of a composition local that has no provider (app.ads2.AdClient builds kind 29,
 * the ads manager's local): reading such a local outside its provider fails, as app.listener's
 * ProviderFactory does for the same kind.
 */
class DefaultValueSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any = throw IllegalStateException("AdmobAdsManager is not provided")
}
