/*
 * Inflates a vertical menu with two Epoxy lists, one of colour swatches and one of background
 * images, and forwards picks from either to a BackgroundCallbacks owner. Colour clicks pass
 * through ColorCallbacks to onColorBgSelected, while image clicks go to BackgroundImageCallbacks,
 * which receives this view. setBackground mirrors the current collage background into both
 * controllers' selection, so choosing one kind clears the other. setBgImages supplies the image
 * list.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.minebex.state.CollageBackground
import app.minebex.state.ColorBackground
import app.minebex.state.DefaultBackground
import app.minebex.state.ImageBackground
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.addtext.ColorCallbacks
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class BackgroundMenuView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The colour lambda reads this at the moment of each click, so callbacks set after
     * construction still take effect. Until setCallbacks runs it is null, and colour clicks are
     * ignored.
     */
    internal var callbacks: BackgroundCallbacks? = null
        private set

    private val bgColorEpoxyController: TextColorEpoxyController by lazy { TextColorEpoxyController() }
    private val bgImageEpoxyController: ImageBgEpoxyController by lazy { ImageBgEpoxyController() }

    init {
        LayoutInflater.from(context).inflate(R.layout.photo_collage_background_menu_view, this)

        // If the inflated layout lacks either list, this throws with the resource name, so
        // construction fails early.
        val rvBgColor = ViewBindings.findChildViewById<EpoxyRecyclerView>(this, R.id.rv_bg_color)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_bg_color))
        val rvBgImage = ViewBindings.findChildViewById<EpoxyRecyclerView>(this, R.id.rv_bg_image)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_bg_image))

        orientation = VERTICAL

        // The lambda captures the view rather than the current callbacks value, so a later
        // setCallbacks call is honoured.
        bgColorEpoxyController.callbacks = (ColorCallbacks {
                selectedColor -> callbacks?.onColorBgSelected(selectedColor)
        })

        rvBgColor.setController(bgColorEpoxyController)
        bgColorEpoxyController.colors = (
            listOf(
                "#000000", "#FFFFFF", "#967BB6", "#9B4F96", "#DA70D6", "#FFC0CB",
                "#FFDAB9", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00", "#008000",
                "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
            )
        )
        rvBgColor.setItemSpacingDp(12)

        bgImageEpoxyController.callbacks = BackgroundImageCallbacks(this)
        rvBgImage.setItemSpacingDp(8)
        rvBgImage.setController(bgImageEpoxyController)
    }

    /**
     * The when covers the three shown background kinds. A colour selects its swatch and clears the
     * image, an image does the reverse, and the default clears both.
     */
    fun setBackground(background: CollageBackground) {
        when (background) {
            is ColorBackground -> {
                bgColorEpoxyController.selectedItem = (background.color)
                bgImageEpoxyController.selectedItem = null
            }

            is ImageBackground -> {
                bgColorEpoxyController.selectedItem = (null)
                bgImageEpoxyController.selectedItem = background.image
            }

            DefaultBackground -> {
                bgColorEpoxyController.selectedItem = (null)
                bgImageEpoxyController.selectedItem = null
            }
        }
    }

    /**
     * Assigning the list goes through the controller's observed property, which schedules a model
     * rebuild.
     */
    fun setBgImages(images: List<ImageGraphicShape>) {
        bgImageEpoxyController.images = images
    }

    fun setCallbacks(callbacks: BackgroundCallbacks) {
        this.callbacks = callbacks
    }
}
