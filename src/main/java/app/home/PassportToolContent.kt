/*
 * Draws two kinds of option tile as composable function objects, chosen by kind. Kind 0 shows a
 * SnapService with its icon, an optional badge and a short title. Any other kind shows a passport
 * save option with fixed texts, a detail line from a PassportTemplate and a selection mark. Both
 * branches drive the Composer directly: each layout node is opened with startReusableNode, created
 * when inserting or reused otherwise, then given its measure policy, locals, key hash and
 * modifier. Each node must be closed by endNode in reverse order of opening. The selected flag
 * changes colors, line limits and the mark shown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import app.dialog.binding.ServiceBadge
import app.dialog.binding.SnapService
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.compose.JavaCompose

/**
 * content is cast to SnapService for kind 0 and to a nullable PassportTemplate otherwise, so it
 * must match kind. selected is a fixed val, so a different selection needs a new instance.
 */
class PassportToolContent(val kind: Int, val content: Any?, val selected: Boolean) : (Any?, Any?) -> Any? {

    /**
     * arg must be a Composer and changed a Number carrying change bits; both branches return Unit.
     */
    override fun invoke(arg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg as Composer
                // When the low two bits of changed equal 2 and the composer is skipping, the group
                // is skipped and nothing is emitted. For example, changed = 6 gives 6 and 3 = 2,
                // while 7 gives 3 and draws again.
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // The bare Modifier is the empty base that the icon, badge and title modifiers
                // extend.
                val modifier = Modifier
                // Column: a row with the service icon and its badge, then the title
                val fillModifier: Modifier = Modifier.fillMaxSize()
                // The column centers its children vertically, aligns them to the start and fills
                // all the space the tile gets.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnNodeModifier = composer.materialize(fillModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // This pairs with the endNode just before return. Inserting creates a fresh node,
                // while recomposition reuses the existing one so only the setters below update it.
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on first insertion or when the remembered value
                // differs, so recomposition does not rewrite it each time.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    StateFormatter.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(columnNodeModifier, setModifier)
                // The icon row uses start arrangement and top alignment, and it is closed before
                // the title is added to the column.
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowNodeModifier = composer.materialize(modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    StateFormatter.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowNodeModifier, setModifier)
                val padding = 16f
                // The icon gets 16 dp start and top padding, none at end or bottom, and 32 from
                // the JavaCompose size helper.
                val iconModifier = JavaCompose.size(
                    modifier.padding(padding.dp, padding.dp, 0.0f.dp, 0.0f.dp), 32f
                )
                val item = content as SnapService
                ClickUtils.ServiceIcon(item, iconModifier, composer, 48)
                // The replace group wraps the conditional badge, so the slot layout stays
                // consistent whether or not a badge is drawn.
                composer.startReplaceGroup(-111544300)
                val badge = item.tag
                // Only a tag other than ServiceBadge.NONE draws a badge image, offset by 6 dp at
                // the start and 8 dp at the top.
                if (badge != ServiceBadge.NONE) {
                    ImageKt.Image(
                        PainterResources_androidKt.painterResource(ClickUtils.badgeIcon(badge), composer, 0), null,
                        modifier.padding(6f.dp, 8f.dp, 0.0f.dp, 0.0f.dp), null,
                        null, 0.0f, null, composer, 432, 120
                    )
                }
                composer.endReplaceGroup()
                // Closes the icon row, so the title that follows becomes the column's second
                // child.
                composer.endNode()
                // Each branch has its own group key, so switching selected swaps the whole group
                // instead of mixing slots.
                val title = if (selected) {
                    composer.startReplaceGroup(462097731)
                    // Selected tiles flatten line breaks to spaces, so "Photo\nTools" becomes
                    // "Photo Tools" to suit the single line allowed below.
                    val t = StringResources_androidKt.stringResource(item.shortLabelRes, composer, 0).replace("\n", " ")
                    composer.endReplaceGroup()
                    t
                } else {
                    composer.startReplaceGroup(462202294)
                    val t = StringResources_androidKt.stringResource(item.shortLabelRes, composer, 0)
                    composer.endReplaceGroup()
                    t
                }
                // The title color is the theme's onBackground, read from the local color scheme at
                // this point in the composition.
                val titleColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onBackground.value.toLong()
                val titleStyle = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                val fontWeight = FontWeight.Bold
                // A selected title is limited to one line and an unselected one to two.
                val maxLines = if (selected) 1 else 2
                // The title is padded 16 dp at start and top and 8 dp at end, then stretched to
                // the full width.
                TextKt.`Text--4IGK_g`(
                    title,
                    modifier.padding(padding.dp, padding.dp, 8f.dp, 0.0f.dp)
                        .then(Modifier.fillMaxWidth()),
                    titleColor, 0L, null, fontWeight, null, 0L, null, null,
                    0L, 2, false, maxLines, 0, null, titleStyle, composer, 196608, 48, 55256
                )
                // Closes the column, balancing the first startReusableNode of this branch.
                composer.endNode()
                return Unit
            }

            else -> {
                val composer = arg as Composer
                if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Selected options use white for the two title lines, and unselected ones use
                // black.
                val selectTextColor = if (selected) Color.White.value.toLong() else Color.Black.value.toLong()
                val modifier = Modifier
                // Box: a column with the option texts, and the selection mark
                val boxModifier = JavaCompose.padding(Modifier.fillMaxWidth(), 16f)
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxNodeModifier = composer.materialize(boxModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    StateFormatter.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(boxNodeModifier, setModifier)
                // BoxScopeInstance supplies align, which is used at the end to pin the selection
                // mark to the box's top end corner.
                val boxScope = BoxScopeInstance
                // The column stacks the three rows from the top, start-aligned, with no modifier
                // of its own.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnNodeModifier = composer.materialize(modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    StateFormatter.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnNodeModifier, setModifier)
                // All three rows share start arrangement and vertical centering, so the texts and
                // dividers in the detail row line up on one center line.
                val rowAlignment = Alignment.CenterVertically
                val rowArrangement = Arrangement.Start
                // First row: the "free save" text
                val titleRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
                val titleRowKeyHash = composer.compoundKeyHash
                val titleRowLocals = composer.currentCompositionLocalMap
                val titleRowNodeModifier = composer.materialize(modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(titleRowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(titleRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != titleRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(titleRowKeyHash, composer, titleRowKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(titleRowNodeModifier, setModifier)
                // Both title lines are bold; the first uses titleMedium and the second uses
                // bodyMedium from the theme typography.
                val freeSaveText = StringResources_androidKt.stringResource(R.string.free_save, composer, 0)
                val typographyLocal = TypographyKt.getLocalTypography()
                val titleStyle = (composer.consume(typographyLocal) as Typography).titleMedium
                val fontWeight = FontWeight.Bold
                TextKt.`Text--4IGK_g`(
                    freeSaveText, null, selectTextColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 196608, 0, 65498
                )
                // Closes the first row before the watermark row opens, since each row needs its
                // own endNode.
                composer.endNode()
                val rowTopPadding = 4f
                // Second row: the watermark text
                val watermarkRowModifier = modifier.padding(0.0f.dp, rowTopPadding.dp, 0.0f.dp, 0.0f.dp)
                val watermarkRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
                val watermarkRowKeyHash = composer.compoundKeyHash
                val watermarkRowLocals = composer.currentCompositionLocalMap
                val watermarkRowNodeModifier = composer.materialize(watermarkRowModifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(watermarkRowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(watermarkRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != watermarkRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(watermarkRowKeyHash, composer, watermarkRowKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(watermarkRowNodeModifier, setModifier)
                TextKt.`Text--4IGK_g`(
                    StringResources_androidKt.stringResource(R.string.have_watermark, composer, 0), null, selectTextColor, 0L, null, fontWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 196608, 0,
                    65498
                )
                composer.endNode()
                // Third row: size, dpi and format separated by dividers
                val detailRowModifier = modifier.padding(0.0f.dp, rowTopPadding.dp, 0.0f.dp, 0.0f.dp)
                val detailRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
                val detailRowKeyHash = composer.compoundKeyHash
                val detailRowLocals = composer.currentCompositionLocalMap
                val detailRowNodeModifier = composer.materialize(detailRowModifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(nodeFactory) else composer.useNode()
                Updater<ComposeUiNode>(composer).set(detailRowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(detailRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != detailRowKeyHash) {
                    StateFormatter.setCompositeKeyHash(detailRowKeyHash, composer, detailRowKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(detailRowNodeModifier, setModifier)
                // Unselected detail text is black at 40% alpha, lighter than the black title
                // lines, while selected detail text is white like the titles.
                val detailTextColor = if (selected) Color.White.value.toLong() else Color.Black.copy(alpha = 0.4f).value.toLong()
                // A null template or a null sizeText shows an empty string in the first detail
                // slot.
                val template = content as PassportTemplate?
                val sizeText = template?.sizeText
                TextKt.`Text--4IGK_g`(
                    sizeText ?: "", null, detailTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, (composer.consume(typographyLocal) as Typography).labelMedium, composer, 0, 0, 65530
                )
                val dividerPadding = 8f
                // A divider is built from JavaCompose.padding with 8 and 0, then given 9 dp height
                // and 1 dp width; the second divider repeats the same chain inline.
                val dividerPaddingModifier = JavaCompose.padding(modifier, dividerPadding, 0.0f)
                val dividerHeight = 9f
                val dividerHeightModifier = dividerPaddingModifier.height(dividerHeight.dp)
                val dividerWidth = 1f
                DividerKt.`VerticalDivider-9IZ8Weo`(
                    dividerHeightModifier.width(dividerWidth.dp), 0.0f, 0L, composer, 6, 6
                )
                // The dpi text comes from the PassportTemplate.FREE_DPI constant, not from the
                // template passed in, so a FREE_DPI of 300 shows "300dpi".
                TextKt.`Text--4IGK_g`(
                    "${PassportTemplate.FREE_DPI}dpi", null, detailTextColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as Typography).labelMedium, composer, 0, 0, 65530
                )
                DividerKt.`VerticalDivider-9IZ8Weo`(
                    (
                        (
                            JavaCompose.padding(modifier, dividerPadding, 0.0f)).height(dividerHeight.dp
                        )).width(dividerWidth.dp
                    ), 0.0f, 0L, composer, 6, 6
                )
                // The format label is a fixed literal, not a string resource.
                TextKt.`Text--4IGK_g`(
                    "JPEG", null, detailTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as Typography).labelMedium, composer, 6, 0, 65530
                )
                // This and the next endNode close the detail row and then the column, so the image
                // below becomes a direct child of the box.
                composer.endNode()
                composer.endNode()

                // The mark switches between cb_selected and radio_button under separate group
                // keys, following the same pattern as the kind 0 title.
                val src: Painter = if (selected) {
                    composer.startReplaceGroup(763369558)
                    val painter = PainterResources_androidKt.painterResource(R.drawable.cb_selected, composer, 6)
                    composer.endReplaceGroup()
                    painter
                } else {
                    composer.startReplaceGroup(763474741)
                    val painter = PainterResources_androidKt.painterResource(R.drawable.radio_button, composer, 6)
                    composer.endReplaceGroup()
                    painter
                }
                // Aligned to the box's top end, the mark overlays the column's area instead of
                // taking width in a row.
                ImageKt.Image(
                    src, null, with(boxScope) { modifier.align(Alignment.TopEnd) }, null, null, 0.0f, null, composer, 48, 120
                )
                // This fifth endNode closes the box, matching the five nodes opened in this
                // branch.
                composer.endNode()
                return Unit
            }
        }
    }
}
