package app.core

/** A voucher page holder: whether its page has finished loading. */
interface DownloadAction {
    var pageLoaded: Boolean
}
