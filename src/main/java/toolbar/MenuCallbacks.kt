package toolbar

/** Asked by the top bar's menu whether its extra action is enabled. */
interface MenuCallbacks {
    fun isEnabled(): Boolean
}
