package constants.bundle

/** Keys of the bundles the custom views save their state in. */
object BundleKeys {
    /** The parent's state, next to the view's own values (ProgressView). */
    const val STATE_KEY = "superState"
}
