package app.dialog.binding

import com.android.billingclient.api.ProductDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogBindingFactoryTest {

    private fun phase(micros: Long) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"x","billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}"""

    private fun offer(id: String?, tags: String, vararg micros: Long) =
        """{"basePlanId":"monthly",${if (id != null) "\"offerId\":\"$id\"," else ""}"offerIdToken":"t-$id","offerTags":[$tags],"pricingPhases":[${micros.joinToString(",") { phase(it) }}]}"""

    private fun plan(vararg offers: String): EnhanceState {
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"pro","type":"subs","title":"Pro","name":"Pro","subscriptionOfferDetails":[${offers.joinToString(",")}]}""")
        return EnhanceState(plan = null, productDetail = details)
    }

    private fun pick(state: EnhanceState) = (DialogBindingFactory(state, 0).invoke() as ProductDetails.SubscriptionOfferDetails?)?.offerId

    @Test
    fun offerPickPrefersNewUserThenUpgradeThenTheBasePlanByLowestPaidPhase() {
        // A new-user offer wins over a cheaper upgrade offer; its free phase doesn't count.
        assertEquals("newuser", pick(plan(offer(null, "", 4990000), offer("upgrade", "\"upgrade\"", 990000), offer("newuser", "\"newuser\"", 0, 2990000))))
        // Among upgrade offers the lowest paid phase wins.
        assertEquals("cheap", pick(plan(offer(null, "", 4990000), offer("dear", "\"upgrade\"", 3990000), offer("cheap", "\"upgrade\"", 1990000))))
        // Without tagged offers the base plan is the pick.
        assertEquals(null, pick(plan(offer(null, "", 4990000), offer("other", "\"promo\"", 990000))))
    }
}
