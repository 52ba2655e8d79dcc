/*
 * Renders one of four plan layouts chosen by kind, all fed by one title string. These are a padded
 * row of bold white text; a full-width row with a diamond image, a purchased-plan heading, the
 * title and an arrow icon; a row with the diamond and a tier label painted with a three-color
 * gradient; or a full-size centered box showing the title, or a placeholder avatar when it is
 * empty. Each branch first decides whether to skip, then emits its layout node by hand: start it,
 * create or reuse it, set policy, locals, key hash and modifier, add children, end it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import app.remove.gesture.AppColors as TextColors
import app.theme.ThemeColors
import ixvelio.app.remove.R
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.JavaCompose

/**
 * kind is fixed per instance, and every value other than 0, 1 and 2 lands in the box branch.
 */
class PlanItem(private val title: String, private val kind: Int) : (Composer, Int) -> Unit {

    /**
     * changed carries the caller's change bits, and only its lowest two are read here, by the skip
     * check at the start of each branch.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the low two bits of changed are 2 and the composer
                // reports skipping. For example, changed 6 gives 6 and 3 = 2, so a skipping
                // composer keeps the previous output, while changed 7 gives 3 and recomposes.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row gets an 8 padding through JavaCompose but does not fill the width,
                    // so it wraps its text.
                    val rowModifier = JavaCompose.padding(Modifier, 8f)
                    val verticalAlignment = Alignment.CenterVertically
                    // Children are placed from the start side and centered vertically in the row.
                    val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    // Emits the row layout node with its measure policy, locals and modifier.
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    // materialize expands any composed modifier elements in the chain using this
                    // composer, producing the modifier that is set on the node.
                    val materialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // inserting is true the first time this node appears at this position, so a
                    // new layout node is built; on recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set applies a value only while inserting or when it differs from the
                    // one remembered at this slot, so unchanged policies and locals cause no
                    // update.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash follows the same rule by hand and is passed to
                    // StateFormatter.setCompositeKeyHash only when it is new or changed.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        StateFormatter.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    // The modifier is set after policy, locals and key hash, and every branch
                    // keeps this order.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val style = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                    val fontWeight = FontWeight.Bold
                    // Color.value is an unsigned long, and toLong keeps the same bits for the Text
                    // call.
                    val textColor = Color.White.value.toLong()
                    TextKt.`Text--4IGK_g`(title, null, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        196992, 0, 65498)
                    // Closes the node opened by startReusableNode; the row's children, here the
                    // single Text, must be emitted between the two calls.
                    composer.endNode()
                }
            }

            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    // fillMaxWidth is built once and used both for the row and inside the
                    // heading's modifier.
                    val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
                    val rowModifier = JavaCompose.padding(fillMaxWidth, 16f)
                    val verticalAlignment = Alignment.CenterVertically
                    val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        StateFormatter.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The diamond image comes first, sized through JavaCompose.size(24), with no
                    // content description.
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.im_pro_diamond_small, composer, 6), null,
                        JavaCompose.size(modifierCompanion, 24f), null, null, 0.0f, null, composer, 432, 120)
                    val purchasedTitle = StringResources_androidKt.stringResource(R.string.premium_plan_purchased_title, composer, 0)
                    val typography = TypographyKt.getLocalTypography()
                    val titleStyle = (composer.consume(typography) as Typography).bodyMedium
                    val fontWeight = FontWeight.Bold
                    // The heading takes weight 1. The trailing title and arrow icon are measured
                    // at their own widths first, and the heading then fills the space left.
                    // RowScopeInstance provides weight because this code is not inside a Row
                    // lambda.
                    TextKt.`Text--4IGK_g`(purchasedTitle,
                        with(RowScopeInstance) { JavaCompose.padding(modifierCompanion, 12f, 0.0f).then(fillMaxWidth).weight(1f) },
                        TextColors.textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196992, 0, 65496)
                    // The typography local is fetched once and consumed twice: bodyMedium for the
                    // heading and labelSmall for the title.
                    val bodyStyle = (composer.consume(typography) as Typography).labelSmall
                    val secondaryColor = ThemeColors.secondaryText
                    // Only the end side is padded, by 8 dp, leaving a gap before the arrow icon.
                    val endPadding = modifierCompanion.padding(0.0f.dp, 0.0f.dp, 8f.dp, 0.0f.dp)
                    TextKt.`Text--4IGK_g`(title, endPadding, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 48, 0, 65528)
                    // The arrow icon closes the row and is tinted with ThemeColors.iconTint.
                    IconKt.`Icon-ww6aTOc`(PainterResources_androidKt.painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24, composer, 6), null, null,
                        ThemeColors.iconTint, composer, 48, 4)
                    composer.endNode()
                }
            }

            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    // The row is built the same way as in kind 1, full width with a 16 padding
                    // through JavaCompose.
                    val rowModifier = JavaCompose.padding(Modifier.fillMaxWidth(), 16f)
                    val verticalAlignment = Alignment.CenterVertically
                    val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        StateFormatter.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.im_pro_diamond_small, composer, 6), null,
                        JavaCompose.size(modifierCompanion, 24f), null, null, 0.0f, null, composer, 432, 120)
                    // The label is formatted from a fixed source name and from the title followed
                    // by seven spaces, and those spaces become part of the string drawn with the
                    // gradient.
                    val tierLabel = StringResources_androidKt.stringResource(R.string.profile_premium_tier_by_source,
                        arrayOf<Any>("Appsumo", title + "       "), composer, 0)
                    val titleStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyMedium
                    // Three color stops are first paired as position and color, then split into
                    // the parallel color and position lists that LinearGradient takes, with
                    // positions 0, 0.41 and 1.
                    val colorStops = arrayOfNulls<Pair<Float, Color>>(3)
                    val firstColor = Color(4279107583L)
                    val firstStop = (firstColor)
                    colorStops[0] = Pair(0.0f, firstStop)

                    val middleColor = Color(4278211055L)
                    val middleStop = (middleColor)
                    colorStops[1] = Pair(0.41f, middleStop)

                    val lastColor = Color(4288938175L)
                    val lastStop = (lastColor)
                    colorStops[2] = Pair(1.0f, lastStop)

                    // The gradient starts 100 px above the top-left corner. LinearGradient
                    // resolves the infinite end to the bottom-right corner of the drawn area.
                    val gradientStart = Offset(0.0f, -100.0f)

                    val gradientEnd = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    val gradientColors = ArrayList<Color>(3)
                    for (index in 0 until 3) {
                        // The !! cannot fail here, since all three slots were filled above.
                        val colorValue = colorStops[index]!!.second.value
                        gradientColors.add(Color(colorValue))
                    }
                    val gradientStops = ArrayList<Float>(3)
                    for (index in 0 until 3) {
                        gradientStops.add(colorStops[index]!!.first)
                    }
                    // The gradient becomes the style's brush through TextStyle.copy, and
                    // bodyMedium's other settings are kept.
                    val gradientStyle = titleStyle.copy(LinearGradient(gradientColors, gradientStops, gradientStart, gradientEnd, TileMode.Clamp)
                        )
                    val fontWeight = FontWeight.Bold
                    // Unlike the heading in kind 1, this label has no weight, so it takes its own
                    // width after the image.
                    TextKt.`Text--4IGK_g`(tierLabel, JavaCompose.padding(modifierCompanion, 12f, 0.0f), TextColors.textColor, 0L,
                        null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, gradientStyle, composer, 197040, 0, 65496)
                    composer.endNode()
                }
            }

            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    // The box fills all available space and centers its single child.
                    val fillMaxSize: Modifier = Modifier.fillMaxSize()
                    // Emits the box layout node with its measure policy, locals and modifier.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(fillMaxSize)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        StateFormatter.setCompositeKeyHash(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // A non-empty title is shown as centered bold titleLarge text, and an empty
                    // one shows the placeholder avatar instead.
                    if (title.length > 0) {
                        // Each branch sits in its own replace group with a distinct key, so
                        // switching between text and image replaces the old content rather than
                        // reusing its slots.
                        composer.startReplaceGroup(-1848854966)
                        val style = (composer.consume(TypographyKt.getLocalTypography()) as Typography).titleLarge
                        val fontWeight = FontWeight.Bold
                        val textAlign = TextAlign.Center
                        TextKt.`Text--4IGK_g`(title, null, TextColors.textColor, 0L, null, fontWeight, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                            null, style, composer, 196992, 0, 64986)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1848554173)
                        // The avatar image gets a 16 padding through JavaCompose and has no
                        // content description.
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.avatar_placeholder, composer, 6), null,
                            JavaCompose.padding(modifierCompanion, 16f), null, null, 0.0f, null, composer, 432,
                            120)
                        composer.endReplaceGroup()
                    }
                    // Ends the box node after exactly one of the two children.
                    composer.endNode()
                }
            }
        }
    }
}
