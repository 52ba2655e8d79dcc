package app.loading

/** A screen part that can show the loading dialog. */
interface LoadingHost {
    fun showLoading(withTitle: String, showCancel: Boolean)
}
