/*
 * A promotional banner inflated from a layout whose six expected children are all checked at
 * construction. The bottom container, body text and sale badge are kept in an
 * UnlockProBannerBinding. setDiscount chooses between showing the sale badge and showing the body
 * text, based on the discount.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.UnlockProBannerBinding
import ixvelio.app.remove.R

class UnlockProBannerView(
    mContext: Context, attrs: AttributeSet?,
) : ConstraintLayout(mContext, attrs) {

    val binding: UnlockProBannerBinding

    init {
        // Any missing child throws NullPointerException naming its id, so the layout must keep all
        // six views, including those not stored in the binding.
        LayoutInflater.from(mContext).inflate(R.layout.view_unlock_pro_banner, this)
        // Children that are not kept are only checked for presence
        val bottomView: FrameLayout = ViewBindings.findChildViewById(this, R.id.bottom_view)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bottom_view))
        ViewBindings.findChildViewById<ImageView>(this, R.id.ivIcon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivIcon))
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.ivUnlockProBanner)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivUnlockProBanner))
        val bodyView: TextView = ViewBindings.findChildViewById(this, R.id.tvBody)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvBody))
        val saleView: TextView = ViewBindings.findChildViewById(this, R.id.tvSale)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvSale))
        ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvTitle))
        binding = UnlockProBannerBinding(this, bottomView, bodyView, saleView)
    }

    fun setDiscount(discount: Int) {
        // The badge text is formatted with the discount through premium_plan_badge_sale_up_to,
        // even when the badge is hidden.
        binding.sale.apply {
            visibility = if (discount > 0) View.VISIBLE else View.GONE
            text = resources.getString(R.string.premium_plan_badge_sale_up_to, discount)
        }

        // The two checks differ. A discount of 0 shows the body and hides the badge; 30 shows the
        // badge and hides the body; a negative value hides both.
        binding.body.visibility = if (discount != 0) View.GONE else View.VISIBLE
    }
}
