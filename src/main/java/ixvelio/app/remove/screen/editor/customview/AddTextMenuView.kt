/*
 * Horizontal text-editing menu whose buttons report taps: most through AddTextMenuClickListener,
 * given this view and a number from 0 to 5, and flip directly with Action.Flip. At the end of init
 * every button except add is disabled.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ixvelio.app.remove.screen.editor.customview.AddTextMenuBinding
import ixvelio.app.remove.R

class AddTextMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  private val binding = AddTextMenuBinding.bind(
    LayoutInflater.from(context)
      .inflate(R.layout.add_text_menu_view, this)
  )

  @JvmField var callbacks: AddTextMenuCallbacks? = null

  init {
    orientation = HORIZONTAL
    binding.add.setOnClickListener(AddTextMenuClickListener(this, 0))
    binding.edit.setOnClickListener(AddTextMenuClickListener(this, 1))
    binding.style.setOnClickListener(AddTextMenuClickListener(this, 2))
    binding.font.setOnClickListener(AddTextMenuClickListener(this, 3))
    // Flip calls the callbacks directly and does nothing while callbacks is null.
    binding.flip.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Flip) }
    binding.duplicate.setOnClickListener(AddTextMenuClickListener(this, 4))
    binding.delete.setOnClickListener(AddTextMenuClickListener(this, 5))

    disableAll()
  }

  /**
   * Leaves add untouched; only setAddActionEnabled changes it.
   */
  fun disableAll() {
    with(binding) {
      edit.isEnabled = false
      style.isEnabled = false
      font.isEnabled = false
      flip.isEnabled = false
      duplicate.isEnabled = false
      delete.isEnabled = false
    }
  }

  fun setAddActionEnabled(isEnabled: Boolean) {
    binding.add.isEnabled = isEnabled
  }
}
