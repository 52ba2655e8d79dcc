/*
 * Edits the drop shadow of one editor menu item: four preset direction icons, a color list,
 * intensity, blur, distance and direction sliders, an enable switch and a reset button each yield
 * a LayerShadow. updateShadow redraws the widgets through showShadow, then passes the value to
 * notifyShadowChanged, which stores it in currentShadow and invokes callback only when it differs.
 * Slider and switch handling go through applySliderValues, which notifies without redrawing.
 * setItem must run first, because notification and the done handler both read the lateinit
 * inputItem; done returns inputItem carrying currentShadow.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.clickWithDebounce
import databinding.EditorSubMenuShadowBinding
import editormenu.EditorMenuItem
import menuutils.copyWith
import shadows.isNone
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import utils.asRGBString
import utils.constrain

class EditorSubMenuShadowView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val colorControllerLazy = lazy {
        ColorEpoxyController()
    }

    val colorEpoxyController by colorControllerLazy
    lateinit var inputItem: EditorMenuItem

    var callback: ((EditorMenuItem, LayerShadow) -> Unit)? = null
    /**
     * Base for color picks and slider edits, and the value reset restores; fields that those
     * copies do not overwrite come from here. The local value in setDefaultItemIfInputNone does
     * not replace it.
     */
    var defaultShadow: LayerShadow = LayerShadow.BelowRight
    /**
     * Last value given to notifyShadowChanged; starts as None, so the first shadow that is not
     * none is compared against None.
     */
    var currentShadow: LayerShadow = LayerShadow.None

    val binding = EditorSubMenuShadowBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.viewTop.tvTitle.text = context.getString(R.string.edit_layer_add_shadow_title)

        binding.rvColor.let { list ->
            list.setItemSpacingDp(8)
            list.setController(colorEpoxyController)
            colorEpoxyController.setCallbacks(object : ColorPickerCallback {
                // A color pick copies defaultShadow with every slider's current value, so the
                // other settings carry over; because it goes through updateShadow, showShadow
                // writes those same values back to the sliders.
                override fun onColorSelected(selectedColor: String) {
                    updateShadow(
                        defaultShadow.copy(
                            color = Color.parseColor(selectedColor),
                            blur = binding.sliderBlur.value.toInt(),
                            intensity = binding.sliderIntensity.value.toInt(),
                            distance = binding.sliderDistance.value,
                            direction = binding.sliderDirection.value
                        )
                    )
                }

                override fun onNoneClick() {
                    updateShadow(LayerShadow.None)
                }

            })
        }

        // Each preset replaces the whole shadow, color and slider values included, and
        // updateShadow moves the sliders and icon highlight to match.
        binding.icShadowBelow.clickWithDebounce {
            updateShadow(LayerShadow.Below)
        }

        binding.icShadowRight.clickWithDebounce {
            updateShadow(LayerShadow.Right)
        }

        binding.icShadowBelowRight.clickWithDebounce {
            updateShadow(LayerShadow.BelowRight)
        }

        binding.icShadowBelowLeft.clickWithDebounce {
            updateShadow(LayerShadow.BelowLeft)
        }

        // updateShadow redraws the widgets before notifying, so reset needs no separate showShadow
        // call.
        binding.viewTop.ivReset.clickWithDebounce {
            updateShadow(defaultShadow)
        }

        // Intensity
        binding.sliderIntensity.let { slider ->
            slider.addOnChangeListener { _, _, fromUser ->
                if (fromUser) {
                    // All four sliders share one path: any user drag rebuilds the full shadow from
                    // every slider, so the reported value reflects all four whichever slider
                    // moved.
                    applySliderValues()
                }
            }
        }

        // Blur
        binding.sliderBlur.let { slider ->
            slider.addOnChangeListener { _, _, fromUser ->
                if (fromUser) {
                    applySliderValues()
                }
            }
        }

        // Distance

        binding.sliderDistance.let { slider ->
            slider.addOnChangeListener { _, _, fromUser ->
                if (fromUser) {
                    applySliderValues()
                }
            }
        }

        // Direction


        binding.sliderDirection.let { slider ->
            slider.addOnChangeListener { _, _, fromUser ->
                if (fromUser) {
                    applySliderValues()
                }
            }
        }

        // Runs after the click has toggled the switch, so isChecked is the new state: on rebuilds
        // from the sliders, off reports None.
        binding.viewTop.switchEnable.clickWithDebounce {
            if (binding.viewTop.switchEnable.isChecked) {
                applySliderValues()
            } else {
                updateShadow(LayerShadow.None)
            }
        }
    }

    /**
     * If the input is none, set it to the default shadow
     */
    private fun setDefaultItemIfInputNone(item: EditorMenuItem) {
        // Text items get the BelowRight preset with distance 10f; other items get it unchanged.
        val defaultShadow = if (item is EditorMenuTextItem) {
            LayerShadow.BelowRight.copy(
                distance = 10f
            )
        } else {
            LayerShadow.BelowRight
        }

        val updatedItem = copyWith(
            item,
            shadow = defaultShadow,
        )
        inputItem = updatedItem
        // Goes through updateShadow, unlike setItemNormal, so the new default is both displayed
        // and reported when it differs from currentShadow.
        updateShadow(updatedItem.shadow)
    }

    private fun setItemNormal(item: EditorMenuItem) {
        inputItem = item
        currentShadow = item.shadow
        showShadow(item.shadow)
    }

    fun applySliderValues() {
        // The switch is forced on, since a value built from the sliders counts as enabled even if
        // the user had switched it off.
        binding.viewTop.switchEnable.isChecked = true

        val intensity = binding.sliderIntensity.value.toInt()
        val blur = binding.sliderBlur.value.toInt()
        val colorValue = colorEpoxyController.selectedItem?.let { Color.parseColor(it) }
            ?: defaultShadow.color
        val distance = binding.sliderDistance.value
        val direction = binding.sliderDirection.value

        // notifyShadowChanged is called instead of updateShadow, so the sliders keep the position
        // being dragged; the icon highlight is not refreshed here either.
        notifyShadowChanged(
            defaultShadow.copy(
                intensity = intensity,
                blur = blur,
                color = colorValue,
                distance = distance,
                direction = direction
            )
        )
    }

    fun updateShadow(shadow: LayerShadow) {
        showShadow(shadow)
        notifyShadowChanged(shadow)
    }


    fun notifyShadowChanged(shadow: LayerShadow) {
        // Two none shadows never count as a change; otherwise plain inequality decides, and
        // currentShadow is stored either way.
        val mightChange = !shadow.isNone() || !currentShadow.isNone()
        val isShadowChanged = mightChange && currentShadow != shadow
        currentShadow = shadow
        if (isShadowChanged) {
            callback?.invoke(inputItem, shadow)
        }
    }

    fun showShadow(shadow: LayerShadow) {
        binding.apply {
            viewTop.switchEnable.isChecked = !shadow.isNone()
            // An icon is highlighted only when the shadow's id matches its preset's id.
            icShadowBelow.isSelected = shadow.id == LayerShadow.Below.id
            icShadowRight.isSelected = shadow.id == LayerShadow.Right.id
            icShadowBelowRight.isSelected = shadow.id == LayerShadow.BelowRight.id
            icShadowBelowLeft.isSelected = shadow.id == LayerShadow.BelowLeft.id

            sliderBlur.value = shadow.blur.constrain(0f, 100f)
            sliderIntensity.value = shadow.intensity.constrain(0f, 100f)
            // Distance and direction are truncated to whole numbers before constrain, e.g. 10.7f
            // shows as 10; direction uses -100..100 bounds, the other sliders 0..100.
            sliderDistance.value = shadow.distance.toInt().constrain(0f, 100f)
            sliderDirection.value = shadow.direction.toInt().constrain(-100f, 100f)
            if (!shadow.isNone()) {
                colorEpoxyController.setSelectedItem(shadow.color.asRGBString())
            }

        }
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.viewTop.tvDone.clickWithDebounce {
            val shadow = currentShadow
            // Emits inputItem with the latest shadow, whether or not the callback has already
            // reported it.
            listener.invoke(copyWith(inputItem, shadow = shadow))
        }
    }

    fun setItem(menuItem: EditorMenuItem) {
        // Items with a shadow are shown as they are; items without one get a default that is also
        // displayed and possibly reported.
        if (!menuItem.shadow.isNone()) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }

    }

    @JvmName("listenChange")
    fun setCallback(callback: (EditorMenuItem, LayerShadow) -> Unit) {
        this.callback = callback
    }
}
