package ixvelio.app.remove.norvitra.screen.editor.preview

import com.google.android.material.slider.Slider

/** `slider.listeners += { fromUser -> }`: each added block hears every change and whether a user made it. */
class SliderListeners(private val slider: Slider) {
    operator fun plusAssign(listener: (Boolean) -> Unit) {
        slider.addOnChangeListener { _, _, fromUser -> listener(fromUser) }
    }
}

val Slider.listeners: SliderListeners get() = SliderListeners(this)
