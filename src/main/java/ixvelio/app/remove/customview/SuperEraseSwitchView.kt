/*
 * A row holding an icon, a title, a tag and a SwitchCompat, inflated from a layout whose four
 * children are all checked for at construction. Only the switch is kept in the binding. The
 * setters either change its checked state or send clicks on the switch and on the whole row to one
 * listener.
 */
package ixvelio.app.remove.customview

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.SuperEraseSwitchViewBinding

class SuperEraseSwitchView(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    val binding: SuperEraseSwitchViewBinding

    init {
        // Inflating with this as root places the children under this ConstraintLayout, where the
        // lookups below find them. Any missing child throws NullPointerException with its resource
        // name.
        LayoutInflater.from(context).inflate(R.layout.super_erase_switch_view, this)
        // Children that are not kept are only checked for presence
        ViewBindings.findChildViewById<ImageView>(this, R.id.super_erase_icon_diamond)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.super_erase_icon_diamond))
        val superEraseSwitch: SwitchCompat = ViewBindings.findChildViewById<SwitchCompat>(this, R.id.super_erase_switch)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.super_erase_switch))
        ViewBindings.findChildViewById<TextView>(this, R.id.super_erase_tag_new)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.super_erase_tag_new))
        ViewBindings.findChildViewById<TextView>(this, R.id.super_erase_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.super_erase_title))
        binding = SuperEraseSwitchViewBinding(this, superEraseSwitch)

        setBackgroundResource(R.drawable.bg_super_erase_layout)
    }

    fun setSuperEraseChecked(isChecked: Boolean) {
        // Setting isChecked in code does not fire the OnClickListener set below, since that
        // listener runs only on clicks.
        binding.superEraseSwitch.isChecked = isChecked
    }

    fun setOnSwitchClickListener(listener: View.OnClickListener) {
        binding.superEraseSwitch.setOnClickListener(listener)
        // A tap anywhere on the row calls performClick on the switch, which toggles it and then
        // runs the same listener, so row taps and switch taps behave alike.
        setOnClickListener { binding.superEraseSwitch.performClick() }
    }

    /** Same as above, handing the listener the switch's new state. */
    fun setOnSwitchClickListener(listener: (Boolean) -> Unit) {
        // The wrapper reads isChecked inside the click, after performClick has already toggled the
        // switch.
        setOnSwitchClickListener(View.OnClickListener { listener(binding.superEraseSwitch.isChecked) })
    }
}
