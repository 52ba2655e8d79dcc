package calsatro

// Clicks of the editor's bottom bar.
interface TabCallbacks {
    fun onClose()

    fun onConfirm()

    fun onApply()
}
