/*
 * Turns shadow slider moves into a changed copy of the current shadow, picking the field by
 * sliderIndex: 0 is distance, 1 is angle, 2 is blur and any other index is opacity. Only
 * user-driven moves act, since programmatic changes arrive with fromUser false and are ignored.
 * While the shadow is none, every slider defers to applySliderValues rather than editing a copy.
 */
package editor.menu.callbacks

import com.google.android.material.slider.BaseOnChangeListener
import shadows.isNone
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView

// Shared by the plain sliders and the middle slider, so the slider type stays open.
class ShadowSliderListener(
    val shadowView: EditorSubMenuShadowView,
    val sliderIndex: Int
) : BaseOnChangeListener<Any> {
    override fun onValueChange(slider: Any, value: Float, fromUser: Boolean) {
        when (sliderIndex) {
            0 -> {
                if (fromUser) {
                    if (shadowView.currentShadow.isNone()) {
                        shadowView.applySliderValues()
                    } else {
                        // Distance and angle keep the raw Float, so 12.5 stays 12.5.
                        shadowView.notifyShadowChanged(
                            shadowView.currentShadow.copy(distance = value)
                        )
                    }
                }
            }

            1 -> {
                if (fromUser) {
                    if (shadowView.currentShadow.isNone()) {
                        shadowView.applySliderValues()
                    } else {
                        shadowView.notifyShadowChanged(
                            shadowView.currentShadow.copy(angle = value)
                        )
                    }
                }
            }

            2 -> {
                if (fromUser) {
                    if (shadowView.currentShadow.isNone()) {
                        shadowView.applySliderValues()
                    } else {
                        // Blur, like opacity below, is truncated toward zero, so 40.9 becomes 40.
                        shadowView.notifyShadowChanged(
                            shadowView.currentShadow.copy(blur = value.toInt())
                        )
                    }
                }
            }

            else -> {
                // Every index other than 0, 1 and 2 lands on opacity.
                if (fromUser) {
                    if (shadowView.currentShadow.isNone()) {
                        shadowView.applySliderValues()
                    } else {
                        shadowView.notifyShadowChanged(
                            shadowView.currentShadow.copy(opacity = value.toInt())
                        )
                    }
                }
            }
        }
    }
}
