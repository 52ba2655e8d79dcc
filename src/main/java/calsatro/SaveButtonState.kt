package calsatro

// States of the editor's save button: ENABLE and DISABLE show the save row (clickable or not),
// RECHARGE shows the reach-limit row instead.
enum class SaveButtonState {
    ENABLE,
    DISABLE,
    RECHARGE
}
