package webfeature

/**
 * Stand-in for androidx.webkit's internal ApiFeature / ConditionallySupportedFeature (androidx.webkit is
 * not served here). No feature is registered: Robolectric has no WebView provider to ask.
 */
interface ConditionallySupportedFeature {
    fun getPublicFeatureName(): String
    fun isSupported(): Boolean
}

abstract class ApiFeature(val featureName: String) : ConditionallySupportedFeature {
    override fun getPublicFeatureName(): String = featureName
    override fun isSupported(): Boolean = isSupportedByFramework() || isSupportedByWebView()
    abstract fun isSupportedByFramework(): Boolean
    open fun isSupportedByWebView(): Boolean = false

    companion object {
        /** Every feature made so far, as WebViewFeatureInternal's values() reads them. */
        @JvmField
        val VALUES: MutableSet<ApiFeature> = HashSet()
    }
}
