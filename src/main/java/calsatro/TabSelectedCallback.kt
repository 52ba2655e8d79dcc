package calsatro

// Set on the editor's tab layout; told the position of each tab selected and whether a touch chose it.
fun interface TabSelectedCallback {
    fun onTabSelected(position: Int, fromUser: Boolean)
}
