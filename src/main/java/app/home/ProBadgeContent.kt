/*
 * Provides two composable lambdas selected by `variant`, both driven by `isPro`. Variant 0 lays
 * out a row with the white app name text and, for pro users only, a diamond icon after it. Any
 * other variant draws a bold, padded recommend label whose colour flips with `isPro`. The row is
 * emitted by hand: a started node, created on insertion or reused, is given its policy, locals,
 * key hash and modifier before its children and is then closed by endNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import com.karumi.dexter.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ProBadgeContent(@JvmField val isPro: Boolean, @JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // The body is skipped only when the masked change bits equal 2 and the composer
                // allows skipping; changed = 3 always draws.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val centerVertically = Alignment.CenterVertically
                    val modifier = Modifier
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is re-applied only on insertion or when it differs from the
                    // remembered one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    TextKt.`Text--4IGK_g`(StringResources_androidKt.stringResource(R.string.app_name, composer, 0), null, Color.White.value.toLong(), 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 384, 0, 131066)
                    // The group around the optional icon keeps the conditional content separately
                    // keyed, whether isPro is true or false.
                    composer.startReplaceGroup(-1211874075)
                    // The diamond is shown only for pro users.
                    if (isPro) {
                        // Color.Unspecified as the tint leaves the drawable's own colours, and the
                        // 8 dp start padding sets the icon apart from the title.
                        IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(ixvelio.app.remove.R.drawable.ic_pro_title_diamond, composer, 6), null,
                            modifier.padding(start = 8.dp), Color.Unspecified.value.toLong(), composer,
                            3504, 0)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // isPro = true gives black text and false gives white; padding is 6 dp
                    // horizontal and 1 dp vertical.
                    TextKt.`Text--4IGK_g`(StringResources_androidKt.stringResource(ixvelio.app.remove.R.string.recommend, composer, 0),
                        Modifier.padding(6.dp, 1.dp), if (isPro) Color.Black.value.toLong() else Color.White.value.toLong(),
                        0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0,
                        131032)
                }
                return Unit
            }
        }
    }
}
