/*
 * Ranks elements by their position in items: for kind 0 each ProductDetails by the index of the
 * PremiumPlan with the same productId, for any other kind each EnhanceState by the index of its
 * productId in items.
 */
package app.remove.scan

import com.android.billingclient.api.ProductDetails
import app.dialog.binding.EnhanceState
import ixvelio.app.remove.data.PremiumPlan

class PlanOrderComparator(
    private val items: List<Any?>,
    private val kind: Int,
) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                val product1 = first as ProductDetails
                val plan1 = items.indexOfFirst { (it as PremiumPlan).productId == product1.productId }
                val product2 = second as ProductDetails
                val plan2 = items.indexOfFirst { (it as PremiumPlan).productId == product2.productId }
                // A missing match gives -1, so it sorts before every matched element.
                plan1.compareTo(plan2)
            }
            else -> {
                val a = first as EnhanceState
                val b = second as EnhanceState
                items.indexOf(a.productId).compareTo(items.indexOf(b.productId))
            }
        }
    }
}
