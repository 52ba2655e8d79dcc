/*
 * Fills a lazy list with one card per FEATURES entry. invoke receives the LazyListScope, wraps
 * FeatureItem as a composable lambda and registers FEATURES.size items through LazyItems. Each
 * item then looks up its icon and label pair by index and draws a FeatureCard with the composer it
 * was given, so the three entries give three cards in list order.
 */
package features

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import app.billing2.FeatureCard
import ixvelio.app.remove.R

/**
 * The paywall's feature row (explicit-Composer pass, index 5): a card per Pro tool, white text on a
 * translucent card.
 */
class FeatureListContent(private val index: Int) : (Any?) -> Any? {
    override fun invoke(scopeArg: Any?): Any? {
        val scope = scopeArg as LazyListScope
        val card = ComposableLambdaKt.composableLambdaInstance(-1, true, FeatureItem())
        LazyItems.items(scope, FEATURES.size, card)
        return Unit
    }

    private class FeatureItem : (Any?, Any?, Any?, Any?) -> Any? {
        override fun invoke(itemScope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as Composer
            // The index comes from the lazy list and stays in range because the item count was
            // FEATURES.size.
            val feature = FEATURES[(indexArg as Number).toInt()]
            // Colours go in as the packed bits of Color.value converted to Long, not as Color
            // objects.
            FeatureCard(PainterResources_androidKt.painterResource(feature.first, composer, 0),
                StringResources_androidKt.stringResource(feature.second, composer, 0), Color.White.value.toLong(),
                Color.White.copy(alpha = 0.1f).value.toLong(), null, null, composer, 0, 0x20)
            return Unit
        }
    }

    companion object {
        private val FEATURES = listOf(
            R.drawable.ic_pro_value_super_eraser to R.string.premium_feature_super_eraser,
            R.drawable.im_pro_diamond_small to R.string.premium_feature_unlimited,
            R.drawable.ic_diamond_magic_fill to R.string.hd_photo,
        )
    }
}
