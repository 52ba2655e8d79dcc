package ixvelio.app.remove.screen.crop

import kotlin.properties.Delegates

// Property delegate that asks the controller to rebuild its models whenever the value changes.
internal inline fun <T> CropMenuEpoxyController.rebuiltOnChange(defaultValue: T) =
    Delegates.observable(defaultValue) { _, _, _ -> requestModelBuild() }
