/*
 * Draws a limited-deal badge as a composable lambda. A 79 by 32 dp row, centred both ways, holds a
 * 20 dp gift icon and a column with the bold white pro label and, when time is left, a countdown.
 * Layout nodes are emitted by hand: each is started, created on first insertion or reused
 * afterwards, then given its measure policy, composition locals, key hash and modifier. The two
 * endNode calls at the end close the column and then the row, so the open and close order must
 * stay matched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import ixvelio.app.remove.R
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import timer.TimerProgress

class LimitedDealBanner(
    @JvmField val remainingMs: Long,
    @JvmField val totalDurationMillis: Long,
    @JvmField val onClick: () -> Unit,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // (changed and 3) == 2 holds for changed = 2 or 6. Only then, and only while the composer
        // is skipping, is the whole banner skipped; changed = 3 always redraws it.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val bannerModifier = modifier.width(79.dp).height(32.dp)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, centerVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(bannerModifier)
            val constructor = ComposeUiNode.Constructor
            // Outer row node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The compound key hash is stored and applied only on insertion or when it has
            // changed, so a recomposition with the same key does no node write.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
            // With a null content description, accessibility services do not announce the gift
            // icon.
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_limited_deal_gift, composer, 6), null,
                modifier.size(20.dp), null, null, 0.0f, null, composer, 432, 120)
            val columnModifier = modifier.padding(start = 4.dp)
            val horizontalAlignment = Alignment.CenterHorizontally
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContentModifier = composer.materialize(columnModifier)
            // Inner column node holding the label and the timer.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnContentModifier, setModifier)
            val label = StringResources_androidKt.stringResource(R.string.premium_plan_label_pro, composer, 0)
            val typography = TypographyKt.getLocalTypography()
            // PlatformTextStyle(false) turns off the platform font padding, which keeps the
            // label's line height close to its font size within the 32 dp height.
            val labelStyle = (composer.consume(typography) as Typography).labelLarge.copy(platformStyle = PlatformTextStyle(false))
            val bold = FontWeight.Bold
            // This Text overload takes the colour as its raw packed long, so Color.White is passed
            // through its value rather than as a Color.
            val textColor = Color.White.value.toLong()
            TextKt.`Text--4IGK_g`(label, null, textColor, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196992, 0, 65498)
            // The replace group wraps the optional timer, so the composer keeps the timer-present
            // and timer-absent layouts apart between recompositions.
            composer.startReplaceGroup(-1549257386)
            val remaining = remainingMs
            // The countdown is shown only when both durations are positive.
            if (remaining > 0L) {
                val total = totalDurationMillis
                // Example: remaining 45_000 with total 0 shows no timer. In that case onClick is
                // never attached, because the click handler is passed only to the timer.
                if (total > 0L) {
                    // The timer uses labelSmall at 8 sp in the same white as the label.
                    TimerProgress.`show-FHprtrg`(remaining, total, null,
                        (composer.consume(typography) as Typography).labelSmall.copy(fontSize = 8.sp, platformStyle = PlatformTextStyle(false)), textColor, onClick, composer, 24576, 4)
                }
            }
            composer.endReplaceGroup()
            // The first endNode closes the column opened by the second startReusableNode; the
            // second endNode closes the outer row.
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }
}
