package app.premium

/**
 * A purchase's progress on the plan screen (the decompiler named it LoadingState too): the
 * activity's PurchaseEventCollector shows the loading dialog, dismisses it, or shows the failure or
 * API-error dialog for it.
 */
enum class PurchaseState {
    Started,
    Success,
    Processing,
    Failure,
    NetworkErrorMessage
}
