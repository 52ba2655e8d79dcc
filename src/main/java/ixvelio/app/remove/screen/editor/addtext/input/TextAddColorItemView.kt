/*
 * Draws the card that opens the color picker. It inflates its layout, checks that the image view
 * is there, and styles itself as an elevated rounded card with the theme's touch feedback. It has
 * no selection state, and its only prop is the click callback.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class TextAddColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.editor_text_color_pick_item_view, this, true)
        // The result is discarded; the lookup only makes construction fail, naming the resource,
        // when the layout lacks this view.
        findViewById<ShapeableImageView>(R.id.image_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.image_view))
            )
        // Set style
        this.cardElevation = resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat()
        this.radius = resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
        val outValue = TypedValue()
        // Resolves the theme attribute to a drawable resource id, so the card's foreground gives
        // the standard pressed feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        foreground = ContextCompat.getDrawable(context, outValue.resourceId)
    }

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @AfterPropsSet
    fun afterPropsSet() {
        setOnClickListener(clickListener)
    }
}
