package utils

/** Set when the user leaves a picker with back; the picker clears it each time it starts. */
var isBackClickFromPicker: Boolean = false
