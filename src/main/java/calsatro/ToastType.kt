package calsatro

/**
 * Kind of an in-app toast.
 */
enum class ToastType {
    SUCCESS,
    WARNING
}
