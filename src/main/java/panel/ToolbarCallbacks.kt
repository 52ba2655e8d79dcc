package panel

/** The reset and close buttons of a tool panel's toolbar, and its no-op action. */
interface ToolbarCallbacks {
    fun onResetClick()

    fun onCloseClick()

    fun onNoop()
}
