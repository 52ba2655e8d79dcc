/*
 * An Epoxy model that shows one Template in a BackgroundGenerationItemView. The item, gridCol and
 * clickListener setters call onMutation, and item and gridCol also set a bit in assignedFlags.
 * addTo then requires item and gridCol to have been set. bind copies the fields onto the view,
 * while the diffing bind copies only the fields that changed. handlePostBind then draws everything
 * from the view's values: progress overlay, thumbnail, width, title, pro icon, stroke and click
 * handling. equals and hashCode compare the item, gridCol and only whether a click listener is
 * present, so replacing one listener with another doesn't count as a change.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.coroutines.AppBridge
import android.view.View.OnClickListener
import app.tasks2.UrlUtils
import app.util5.toAspectRatio
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import strings.ServiceParser
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationThumbnails as TemplateThumbnails
import util.ClickUtils

/**
 * Custom epoxy model for creating generation card
 *
 */
 class GenerateBackgroundItemViewModel: EpoxyModel<BackgroundGenerationItemView>(), GeneratedModel<BackgroundGenerationItemView> {

    /**
     * Only bit 0 (item) and bit 1 (gridCol) are ever set; the click listener is optional.
     */
    val assignedFlags = BitSet(4)
    var item_Template: Template? = null
    var gridCol_String: String? = null
    var clickListener_OnClickListener: OnClickListener? = null


    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: BackgroundGenerationItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: BackgroundGenerationItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val view = objectToBind
        val columns = view.gridCol.toFloatOrNull() ?: 2.0f
        // Screen width split by the column count; for example, 1080 px with gridCol "3" gives 360
        // px, which is used to load the fallback thumbnail.
        val itemWidth = Resources.getSystem().displayMetrics.widthPixels / columns
        val optimizeThumbnailUrl = view.item.optimizeThumbnailUrl
        // Locked pro templates never show the progress overlay
        val unlocked = AppBridge.isPremium() || view.item.requiredPro != true
        val binding = view.binding
        // The overlay shows only when the template is usable and UrlUtils doesn't accept its
        // background image path.
        binding.progress.visibility =
            if (unlocked && !UrlUtils.isValidPath(view.item.background?.image?.path)) View.VISIBLE else View.GONE
        // A non-blank optimized URL is loaded directly. Otherwise the thumbnail comes through
        // loadThumbnail, whose callback in mode 1 loads the delivered Uri into the same ImageView.
        if (optimizeThumbnailUrl != null && !optimizeThumbnailUrl.isBlank()) {
            (binding.viewThumbnail as ImageView).load(optimizeThumbnailUrl) {
                placeholder(R.drawable.ic_image_place_holder)
            }
        } else {
            TemplateThumbnails.loadThumbnail(view, view.item, itemWidth.toInt(), ItemViewCallback(view, 1))
        }
        view.updateAspectRatio()
        val size = TemplateThumbnails.calculateItemSize(view.gridCol, view.item.toAspectRatio())
        // Only the width is overridden, and only when calculateItemSize returns a size; the height
        // stays as it was.
        if (size != null) {
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = size.first
            view.layoutParams = layoutParams
        }
        // Uses the string resource named by item.name, falling back to style and then to an empty
        // string; a blank title hides the view.
        val title = ServiceParser.getStringByName(view.context, view.item.name) ?: view.item.style ?: ""
        val titleView = binding.title as TextView
        titleView.visibility = if (!title.isBlank()) View.VISIBLE else View.GONE
        titleView.text = title
        (binding.iconPro as ImageView).visibility =
            if (AppBridge.isTrue(view.item.requiredPro)) View.VISIBLE else View.GONE
        // The comparison ignores case, so "#FFFFFF" also gets the gray stroke. A missing colour
        // gives null, which is passed to isTrue.
        val isWhiteBackground = view.item.background?.color?.equals("#ffffff", ignoreCase = true)
        (binding.previewWithThumbnail as CardView).foreground =
            if (AppBridge.isTrue(isWhiteBackground)) {
                ContextCompat.getDrawable(view.context, R.drawable.bg_stroke_gray_corner_8dp)
            } else {
                null
            }
        view.updateAspectRatio()
        // Mode 0 forwards the click to view.clickListener when the click happens, so a listener
        // that is set later still takes effect.
        ClickUtils.setOnSafeClickListener(view, ItemViewCallback(view, 0)::invoke)
        // Runs last, after every visual update for this bind.
        view.loadMore?.invoke()
    }


    @CallSuper
    override fun bind(view: BackgroundGenerationItemView) {
        super.bind(view)
        view.clickListener = clickListener_OnClickListener
        view.gridCol = gridCol_String!!
        view.loadMore = null

        view.item = item_Template!!
    }


    @CallSuper
    override fun bind(view: BackgroundGenerationItemView, previousModel: EpoxyModel<*>) {
        if (previousModel !is GenerateBackgroundItemViewModel) {
            bind(view)
            return
        }
        super.bind(view)
        if ((clickListener_OnClickListener == null) != (previousModel.clickListener_OnClickListener == null)) {
            view.clickListener = clickListener_OnClickListener
        }
        if (gridCol_String != previousModel.gridCol_String) {
            view.gridCol = gridCol_String!!
        }
 
        
        if (item_Template != previousModel.item_Template) {
            view.item = item_Template!!
        }
    }

    /**
     * Clears the callbacks so a recycled view can't invoke ones left over from its previous item.
     */
    override fun unbind(view : BackgroundGenerationItemView) {
        super.unbind(view)
        view.clickListener = null
        view.loadMore = null

    }


    /**
     * Built in code with width -1 (match_parent) and height -2 (wrap_content); no layout resource
     * is used.
     */
    override fun buildView(parent : ViewGroup) : View {
        val view = BackgroundGenerationItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return view
    }


    override fun getDefaultLayout() : Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int {
        return 0
    }

    
    override fun id(id : Long) : EpoxyModel<BackgroundGenerationItemView> {
        super.id(id)
        return this
    }

    

    /**
     * onMutation runs before the assignment so that Epoxy can reject changes made after the model
     * was added.
     */
    fun item(item : Template) : GenerateBackgroundItemViewModel {
        assignedFlags.set(0)

        onMutation()
        this.item_Template = item
        return this
    }

    

    fun gridCol(gridCol : String) : GenerateBackgroundItemViewModel {
        assignedFlags.set(1)

        onMutation()
        this.gridCol_String = gridCol
        return this
    }

    

    fun clickListener(clickListener : OnClickListener?) : GenerateBackgroundItemViewModel {
        onMutation()
        this.clickListener_OnClickListener = clickListener
        return this
    }

    /**
     * The checks run after the model is added, so a missing item or gridCol fails addTo with its
     * own message.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        check(assignedFlags[1]) { "A value is required for setGridCol" }
        check(assignedFlags[0]) { "A value is required for setItem" }
    }

    override fun equals(other : Any?) : Boolean {
        if (other === this) {
            return true
        }
        if (other !is GenerateBackgroundItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        val that = other as GenerateBackgroundItemViewModel?
        if (if (item_Template != null) item_Template != that!!.item_Template else that!!.item_Template != null) {
            return false
        }
        if (if (gridCol_String != null) gridCol_String != that.gridCol_String else that.gridCol_String != null) {
            return false
        }
        if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // 31^5
        var result = super.hashCode() * 28629151
        // The item's hash is added without a multiplier, each following field multiplies the total
        // by 31, and a final 31 closes the sum.
        result += (item_Template?.hashCode() ?: 0)
        result = 31 * result + (gridCol_String?.hashCode() ?: 0)
        result = 31 * result + (if (clickListener_OnClickListener != null) 1 else 0)
        result = 31 * result
        return result
    }

    override fun toString() : String {
        return "GenerateBackgroundItemViewModel_{" +
                "item_Template=" + item_Template +
                ", gridCol_String=" + gridCol_String +
                ", clickListener_OnClickListener=" + clickListener_OnClickListener +
                "}" +
                super.toString()
    }

    /**
     * Always spans the full row, whatever the position.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }
}
