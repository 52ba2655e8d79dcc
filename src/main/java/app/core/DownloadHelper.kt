package app.core

/** The voucher mode's page steps of [MraidWebViewClient]. */
class DownloadHelper(private val action: DownloadAction) {
    /** The web view loads every URL itself; false lets it. */
    fun handleUrl(url: String): Boolean = false

    fun handlePageFinished() {
        action.pageLoaded = true
    }
}
