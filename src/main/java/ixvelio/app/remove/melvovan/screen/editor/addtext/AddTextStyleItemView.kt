/*
 * Renders a rounded tile that previews one TextItem's text, size, colour, font and background
 * colour, with a selection outline drawn on top. The model sets item, itemSelected and
 * clickListener, then calls bind to apply them.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import itembindings.AddTextStyleItemViewBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import textstyle.applyFontAndTextStyle
import binding.ViewLookup

open class AddTextStyleItemView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs) {
        private val binding: AddTextStyleItemViewBinding
        // Must be set before bind, which otherwise throws UninitializedPropertyAccessException.
        lateinit var item: TextItem
        var itemSelected: Boolean = false
        var clickListener: View.OnClickListener? = null

        init {
            LayoutInflater.from(context).inflate(R.layout.add_text_style_item_view, this)
            val textView =
                ViewLookup.findChildViewById(R.id.tv_text, this) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.tv_text),
                    )
            binding = AddTextStyleItemViewBinding(this, textView)
            // The foreground is drawn over the content and follows the view's state, so the
            // isSelected set in bind can change the outline.
            foreground =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selector_stroke_blue_gray_corner_10dp,
                )
            background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_rounded_corner_12dp,
                )
        }

        fun bind() {
            isSelected = itemSelected
            binding.tvText.apply {
                text = item.text
                // TextView's textSize property takes sp, so a size of 40 shows as 40sp.
                textSize = item.textSize
                setTextColor(item.textColor)
                applyFontAndTextStyle(item.font, item.textStyle)
            }
            // The tint recolours the rounded background with the style's background colour and
            // keeps its shape.
            backgroundTintList = ColorStateList.valueOf(item.backgroundColor)
            setOnClickListener(clickListener)
        }
    }
