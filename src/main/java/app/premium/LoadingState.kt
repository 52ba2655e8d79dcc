package app.premium

/** The loading and error state of the paywall. */
enum class LoadingState {
    ShowLoading,
    HideLoading,
    APIError,
    PurchaseFailed
}
