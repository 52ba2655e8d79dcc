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

  var callbacks: AddTextMenuCallbacks? = null

  init {
    orientation = HORIZONTAL
    // Clicks are forwarded only while callbacks is set; a null callback drops the tap.
    binding.add.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Add) }
    binding.edit.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Edit) }
    binding.style.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Style) }
    binding.font.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Font) }
    binding.flip.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Flip) }
    binding.delete.setOnClickListener { callbacks?.onAddTextMenuAction(Action.Delete) }

    // Only Add starts usable; the other actions stay disabled until the caller turns them on.
    disableAll()
  }

  fun disableAll() {
    with(binding) {
      edit.isEnabled = false
      style.isEnabled = false
      font.isEnabled = false
      flip.isEnabled = false
      delete.isEnabled = false
    }
  }

  /**
   * Add is toggled on its own, separately from the other buttons.
   */
  fun setAddActionEnabled(isEnabled: Boolean) {
    binding.add.isEnabled = isEnabled
  }
}
