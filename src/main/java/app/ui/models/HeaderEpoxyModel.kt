package app.ui.models

import androidx.core.view.isVisible
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import ixvelio.app.remove.R

/**
 * Item model for a section header with a title, an optional count and an optional icon.
 */
internal class HeaderEpoxyModel : e0_2<HeaderHolder>(), l0_2 {

    lateinit var title: String
    lateinit var imageCount: String
    /**
     * -1 means no icon; any other value is passed to setImageResource.
     */
    var suffixImageRes: Int = -1

    // Values without the lateinit check, for equality and printing.
    private val titleOrNull: String?
        get() = if (::title.isInitialized) title else null

    private val imageCountOrNull: String?
        get() = if (::imageCount.isInitialized) imageCount else null

    override fun a(position: Int, `object`: Any) {
        u(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, `object`: Any) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(holder: v_2) {
        holder.addInternal(this)
        d(holder)
    }

    override fun e(`object`: Any) {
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

    override fun hashCode(): Int {
        // Combines title, count and icon resource in the same order as equals.
        return (((((super.hashCode() * 28629151) + (this.titleOrNull?.hashCode() ?: 0)) * 31)
                + (this.imageCountOrNull?.hashCode() ?: 0)) * 31) + this.suffixImageRes
    }

    override fun i(): Int {
        return R.layout.view_header_layout
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun t(`object`: Any) {}

    override fun toString(): String {
        return "HeaderEpoxyModel_{title=${this.titleOrNull}, imageCount=${this.imageCountOrNull}, " +
                "suffixImageRes=${this.suffixImageRes}}${super.toString()}"
    }

    override fun v(holder: z_2) {
        bindHeader(holder as HeaderHolder)
    }

    override fun w(): z_2 {
        return HeaderHolder()
    }

    /**
     * Throws if title or imageCount was never set; both must be assigned before binding.
     */
    private fun bindHeader(holder: HeaderHolder) {
        holder.title.text = title
        // An empty count string hides the count view but still sets its text.
        holder.count.isVisible = imageCount.isNotEmpty()
        holder.count.text = imageCount
        holder.icon.isVisible = suffixImageRes != -1
        // The image is set only when an icon resource is given; otherwise the icon stays hidden
        // and keeps its previous image.
        if (suffixImageRes != -1) {
            holder.icon.setImageResource(suffixImageRes)
        }
    }
}
