/*
 * Epoxy model for a section header with a title, an optional image count and an optional trailing
 * icon. Callers set title and imageCount (both lateinit) and suffixImageRes through chained
 * setters, and each setter calls onMutation first. bind then copies these values into a
 * HeaderHolder. Unlike the listener-only models, equals and hashCode compare all three values, so
 * changing any of them makes Epoxy rebind the row.
 */
package app.ui.models

import androidx.core.view.isVisible
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.remove.R

class HeaderEpoxyModel : EpoxyModelWithHolder<HeaderHolder>(), GeneratedModel<HeaderHolder> {

    /**
     * Both must be set before binding, because bindHeader reads them directly and throws while
     * either is unset.
     */
    lateinit var title: String
    lateinit var imageCount: String
    /**
     * -1 means no icon; any other value is used as a drawable resource id.
     */
    var suffixImageRes: Int = -1

    // Values without the lateinit check, for equality and printing.
    private val titleOrNull: String?
        get() = try { title } catch (e: UninitializedPropertyAccessException) { null }

    private val imageCountOrNull: String?
        get() = try { imageCount } catch (e: UninitializedPropertyAccessException) { null }

    override fun handlePostBind(`object`: HeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: HeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(holder: EpoxyController) {
        super.addTo(holder)
        addWithDebugValidation(holder)
    }

    override fun bind(`object`: HeaderHolder) {
        bindHeader(`object` as HeaderHolder)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HeaderEpoxyModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (this.titleOrNull != other.titleOrNull) {
            return false
        }
        if (this.imageCountOrNull != other.imageCountOrNull) {
            return false
        }

        return this.suffixImageRes == other.suffixImageRes
    }

    /**
     * Each field folds in as hash * 31 + value; an unset string counts as 0, matching equals,
     * where two unset strings compare equal.
     */
    override fun hashCode(): Int {
        return (((((super.hashCode() * 28629151) + (this.titleOrNull?.hashCode() ?: 0)) * 31)
                + (this.imageCountOrNull?.hashCode() ?: 0)) * 31) + this.suffixImageRes
    }

    override fun getDefaultLayout(): Int {
        return R.layout.view_header_layout
    }

    override fun id(id: Long): EpoxyModel<HeaderHolder> {
        super.id(id)
        return this
    }

    override fun unbind(`object`: HeaderHolder) {}

    override fun toString(): String {
        return "HeaderEpoxyModel_{title=${this.titleOrNull}, imageCount=${this.imageCountOrNull}, " +
                "suffixImageRes=${this.suffixImageRes}}${super.toString()}"
    }

    fun bindHolder(holder: EpoxyHolder) {
        bindHeader(holder as HeaderHolder)
    }

    override fun createNewHolder(parent: ViewParent): HeaderHolder {
        return HeaderHolder()
    }

    /**
     * Example: imageCount "" with suffixImageRes -1 shows only the title; "12" with a real
     * resource shows the count and the icon. Visibility is set on every bind because holders are
     * reused for other headers.
     */
    private fun bindHeader(holder: HeaderHolder) {
        holder.title.text = title
        holder.count.isVisible = imageCount.isNotEmpty()
        holder.count.text = imageCount
        holder.icon.isVisible = suffixImageRes != -1
        if (suffixImageRes != -1) {
            holder.icon.setImageResource(suffixImageRes)
        }
    }

    /**
     * Setters return this so calls chain, as in title(...).imageCount(...).
     */
    fun title(title: String): HeaderEpoxyModel {
        onMutation()
        this.title = title
        return this
    }

    fun imageCount(imageCount: String): HeaderEpoxyModel {
        onMutation()
        this.imageCount = imageCount
        return this
    }

    fun suffixImageRes(suffixImageRes: Int): HeaderEpoxyModel {
        onMutation()
        this.suffixImageRes = suffixImageRes
        return this
    }
}
