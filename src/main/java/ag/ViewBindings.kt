package ag

/** A view's part made on first use (CollageFrameView's `by ViewBindings.memoize(factory)`), as the property's type. */
object ViewBindings {
    @Suppress("UNCHECKED_CAST")
    fun <T> memoize(factory: () -> Any?): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { factory() as T }
}
