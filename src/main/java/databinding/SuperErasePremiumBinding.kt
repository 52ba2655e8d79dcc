package databinding

import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import ixvelio.app.remove.R

/** Views of layout bottom_sheet_super_erase_premium, the premium bottom sheet. */
class SuperErasePremiumBinding(
    val root: LinearLayout,
    val autoRenewTitle: TextView,
    val buyButton: TextView,
    val close: ImageView,
    val lottie: LottieAnimationView,
    val priceDescription: TextView,
    val restorePurchase: TextView,
    val termAndPolicy: TextView,
    val title: TextView
) {
    /** The line under the price; the sheet checks it exists but doesn't pass it in. */
    val subtitle: TextView get() = root.requireViewById<TextView>(R.id.subtitle)
}
