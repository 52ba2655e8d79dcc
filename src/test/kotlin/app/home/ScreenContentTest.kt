/*
 * Renders ScreenContent for a target object and an integer kind inside HomeComposeActivity. It
 * then flattens every Text semantics value into a list in tree order, so tests can compare the
 * exact strings on screen. yearlyPlan builds a billing ProductDetails from JSON with a base phase
 * and an intro-offer phase, then wraps it in EnhanceState with a PremiumPlan. The tests cover
 * plan-card texts for a paid and a free offer, purchased-plan texts and the remove-background
 * counter.
 */
package app.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.editor.RemoveBgUiState
import app.dialog.binding.EnhanceState
import app.premium.PremiumPlanState
import com.android.billingclient.api.ProductDetails
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenContentTest {

    /** Shows ScreenContent of [kind] over [target] in the home activity and reads its texts. */
    private fun texts(target: Any, kind: Int): List<String> {
        val activity = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        // setContent swaps the activity's own content for this composable alone, so the semantics
        // tree read below holds only the ScreenContent under test.
        activity.setContent { ScreenContent(target, kind).content() }
        // Idling the main looper lets composition and layout run before the tree is walked.
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<String>()
        // Depth-first, parent before children, so the list keeps on-screen tree order. A node with
        // several Text values adds each one.
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { walk(it) }
        }
        walk(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Searches the view hierarchy depth-first and returns the first view that is a
     * ViewRootForTest, which owns the semantics tree. It returns null if none is found.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * One pricing phase in the JSON shape the billing library parses. Here the base phase is built
     * with recurrence 1 and the offer's first phase with 2.
     */
    private fun phase(micros: Long, price: String, recurrence: Int) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price","billingPeriod":"P1Y","recurrenceMode":$recurrence,"billingCycleCount":1}"""

    private fun yearlyPlan(offerMicros: Long, offerPrice: String): EnhanceState {
        val json = """{"productId":"pro_yearly","type":"subs","title":"Pro","name":"Pro yearly","subscriptionOfferDetails":[
            {"basePlanId":"yearly","offerIdToken":"base","offerTags":[],"pricingPhases":[${phase(59_990_000, "$59.99", 1)}]},
            {"basePlanId":"yearly","offerId":"intro","offerIdToken":"intro","offerTags":[],"pricingPhases":[${phase(offerMicros, offerPrice, 2)},${phase(59_990_000, "$59.99", 1)}]}]}"""
        // The String constructor is reached through reflection with isAccessible set, so the
        // details can be built straight from the raw JSON above.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
        return EnhanceState(PremiumPlan(productId = "pro_yearly", isBest = true), details)
    }

    @Test
    fun planCardKindShowsDiscountedPriceStruckOriginalPeriodAndTags() {
        // The offer costs $29.99 against the base $59.99. That is 29.99 / 59.99 ≈ 0.50, shown as
        // "Save 50%". The list below pins all six texts and their order.
        val shown = texts(yearlyPlan(29_990_000, "$29.99"), 4)

        assertEquals(listOf("Best deal", "Save 50%", "$29.99", "$59.99", " / year", "Cancel anytime"), shown)
    }

    @Test
    fun planCardWithFreeTrialShowsMonthlyPriceAndTrialNote() {
        val shown = texts(yearlyPlan(0, "Free"), 4)

        assertTrue(shown.contains("Free trial"))
        assertTrue(shown.contains("$59.99"))
        // No paid discount, so no struck price and the monthly price line is shown.
        assertFalse(shown.any { it.startsWith("Save") })
        // $59.99 for the year divided by 12 is about $4.999, which rounds to the "$5.00 a month"
        // line.
        assertTrue(shown.contains("$5.00 a month"))
        // The trial note takes the offer phase's billingPeriod as given, P1Y, followed by the base
        // price.
        assertTrue(shown.contains("P1Y free, then $59.99"))
    }

    @Test
    fun purchasedKindNamesThePlanAndLifetimeGetsItsTitle() {
        // Kind 5 takes a PremiumPlanState. When its second argument is true, the "Current plan"
        // line is replaced by "Lifetime".
        assertEquals(listOf("All Pro features are unlocked", "Current plan: Pro yearly"), texts(PremiumPlanState("Pro yearly", false), 5))
        assertEquals(listOf("All Pro features are unlocked", "Lifetime"), texts(PremiumPlanState("Pro", true), 5))
    }

    @Test
    fun removeBackgroundKindCountsFinishedAssets() {
        // With a default RemoveBgUiState, the counter is the only text and reads 0 of 0.
        val shown = texts(RemoveBgUiState(), 1)
        assertEquals(1, shown.size)
        assertTrue(shown[0].endsWith(" 0/0"))
    }
}
