package calsatro

// Called with the binding of a view stub once it is inflated.
interface ViewInflatedCallback<T> {
    fun onInflated(binding: T)
}
