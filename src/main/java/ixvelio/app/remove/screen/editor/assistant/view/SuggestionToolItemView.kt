/*
 * Card that renders one tool group as a suggestion from three fields the owner sets before calling
 * bindViews: toolGroup, which must be initialized first, itemSelected and clickListener. Selection
 * shows the gradient border on a white card, and a group with several tools gets a gradient-shaded
 * title.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.assistant.ToolGroup
import com.google.android.material.card.MaterialCardView
import app.delayed.DensityUtils
import ixvelio.app.remove.R
import app.network.AssistantSuggestionToolItemViewBinder

class SuggestionToolItemView(
  context: Context,
  attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

  private val binding = AssistantSuggestionToolItemViewBinder.bind(
    LayoutInflater.from(context).inflate(R.layout.assistant_suggestion_tool_item_view, this)
  )

  private val gradientColors = intArrayOf(
    Color.parseColor("#13A2D1"), // Start color (teal)
    Color.parseColor("#377AFB"), // Middle color (blue)
    Color.parseColor("#AF0FC9")  // End color (purple)
  )

  private val defaultBackgroundColor = Color.parseColor("#08000000")

  lateinit var toolGroup: ToolGroup

  /**
   * With one tool this is the group description; with several it is each tool's full label joined
   * by arrows, e.g. labels A and B give "A -> B".
   */
  private val subTitle: String
    get() {
      if (toolGroup.tools.size == 1) {
        return toolGroup.description
      }

      return toolGroup.tools.joinToString(" -> ") { resources.getString(it.descriptor.fullLabelRes) }
    }

  /**
   * The reverse of subTitle, so the description appears only once: a single tool's label with line
   * breaks turned into spaces, otherwise the description.
   */
  private val title: String
    get() = if (toolGroup.tools.size == 1) {
      resources.getString(toolGroup.tools.first().descriptor.fullLabelRes).replace("\n", " ")
    } else {
      toolGroup.description
    }

  var itemSelected: Boolean = false

  init {
    setCardBackgroundColor(defaultBackgroundColor)
    setCardElevation(0f)
    // The same radius goes to the gradient border so its outline matches the card corners.
    radius = DensityUtils.dpToPx(6f).toFloat()
    (binding.gradientBorder as GradientBorderView).setCornerRadius(radius)
  }

  var clickListener: View.OnClickListener? = null

  fun bindViews() {
    (binding.title as TextView).text = title
    (binding.des as TextView).text = subTitle

    setOnClickListener(clickListener)

    if (itemSelected) {
      binding.gradientBorder.visibility = VISIBLE
      setCardBackgroundColor(Color.WHITE)
    } else {
      binding.gradientBorder.visibility = GONE
      setCardBackgroundColor(defaultBackgroundColor)
    }

    val titleView = binding.title as TextView
    if (toolGroup.tools.size > 1) {
      // The shader lives on the paint and spans the measured text width, so the gradient fits the
      // title exactly; the single-tool branch has to clear it, or a reused view would keep the
      // gradient.
      val paint = titleView.paint
      val width = paint.measureText(titleView.text.toString())
      val height = titleView.textSize
      val gradient = LinearGradient(
        0f, 0f, width, height, gradientColors, null, Shader.TileMode.CLAMP
      )
      paint.shader = gradient
      titleView.invalidate()
    } else {
      titleView.paint.shader = null
      titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
    }
  }
}
