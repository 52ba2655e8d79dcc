package calsatro

// Set on the editor's tab layout; told the position of each tab the user selects.
interface TabSelectedCallback {
    fun onTabSelected(position: Int)
}
