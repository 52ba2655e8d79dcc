package ag

/** A view's child made on first use (CollageFrameView's `by ViewBindings.memoize(factory)`). */
object ViewBindings {
    fun <T> memoize(factory: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, factory)
}
