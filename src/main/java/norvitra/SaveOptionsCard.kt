/*
 * Draws the save-options card for a premium template as one outer Compose column. The column holds
 * a rounded-top surface with the premium template content, a row of two equal-width feature
 * columns, a faint divider, and a row that shows each saved image side by side. The instance is
 * the composable body and emits layout nodes straight onto the composer, opening each with
 * startReusableNode and closing it with endNode. Nesting runs outer column, then rows, then the
 * two feature columns, so the endNode calls must match that order exactly. The saved-image loop
 * sits in its own replace group because the list length can change between compositions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package norvitra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.dp
import coil.compose.SingletonAsyncImageKt
import coil.compose.AsyncImagePainter
import coil.compose.DefaultModelEqualityDelegate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.FilterQuality
import app.dialog.binding.EnhanceState
import savecard.PremiumTemplateContent
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

class SaveOptionsCard(
    val backgroundColor: Long,
    val isPremium: Boolean,
    val planItem: EnhanceState,
    val template: PassportTemplate,
    val savedImages: List<SaveImageResult>
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(cardScope: ColumnScope, composer: Composer, flags: Int) {
        // When the flag bits match this pattern and the composer is skipping, nothing is emitted
        // and the previous layout stays.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier
        val fillWidth: Modifier = Modifier.fillMaxWidth()
        val columnArrangement = Arrangement.Top
        val columnAlignment = Alignment.Start

        // Outer column node
        val columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillWidth)
        val constructor = ComposeUiNode.Constructor
        composer.startReusableNode()
        // A node is created only while inserting; on recomposition the existing node in this slot
        // is reused, and the same rule holds for every node below.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        // Each updater set writes the value into the node only on insertion or when it differs
        // from the remembered value.
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(locals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            // On first insertion or a changed hash, the new hash is remembered and applied to the
            // node.
            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

        val large = 16f
        // The positional corner sizes are topStart and topEnd, so only the top corners round to 16
        // dp.
        val shape = RoundedCornerShape(large.dp, large.dp)
        // The surface content wraps the premium template content built from the premium flag, the
        // plan item and the template.
        val content = ComposableLambdaKt.rememberComposableLambda(-1764033309, true, PremiumTemplateContent(isPremium, planItem, template), composer, 54)
        SurfaceKt.`Surface-T9BRK9s`(fillWidth, shape, backgroundColor, 0L, 0.0f, 0.0f, null, content as (Composer, Int) -> Unit, composer, 12582918, 120)

        // Row with the two feature columns
        val small = 8f
        // The full-width row gets 16 dp of horizontal and 8 dp of vertical padding.
        val rowModifier = fillWidth.padding(large.dp, small.dp)
        val rowArrangement = Arrangement.Start
        val rowAlignment = Alignment.Top
        val rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val materializedRow = composer.materialize(rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedRow, setModifier)

        // Weight 1 with fill on both columns splits the row width in half; for example, 300 dp of
        // content width gives each column 150 dp.
        val firstColumnModifier = with(RowScopeInstance) { fillWidth.weight(1f, true) }
        val firstColumnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0)
        val firstColumnKeyHash = composer.compoundKeyHash
        val firstColumnLocals = composer.currentCompositionLocalMap
        val materializedFirstColumn = composer.materialize(firstColumnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(firstColumnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(firstColumnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != firstColumnKeyHash) {
            composer.updateRememberedValue(firstColumnKeyHash); composer.apply(firstColumnKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedFirstColumn, setModifier)

        // The first column holds two feature lines separated by an 8 dp spacer.
        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string.hd_photo, composer, 0),
            null,
            composer,
            0
        )

        SpacerKt.Spacer(modifier.height(small.dp), composer, 0)

        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string._3_variants_bg, composer, 0),
            null,
            composer,
            0
        )

        // Closes the first feature column, so the second column that follows becomes the row's
        // next child.
        composer.endNode()

        val secondColumnModifier = with(RowScopeInstance) { fillWidth.weight(1f, true) }
        val secondColumnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0)
        val secondColumnKeyHash = composer.compoundKeyHash
        val secondColumnLocals = composer.currentCompositionLocalMap
        val materializedSecondColumn = composer.materialize(secondColumnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(secondColumnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(secondColumnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != secondColumnKeyHash) {
            composer.updateRememberedValue(secondColumnKeyHash); composer.apply(secondColumnKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedSecondColumn, setModifier)

        // The second column mirrors the first with its own two feature lines.
        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string.ready_to_print, composer, 0),
            null,
            composer,
            0
        )

        SpacerKt.Spacer(modifier.height(small.dp), composer, 0)

        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string.ready_to_submit, composer, 0),
            null,
            composer,
            0
        )

        // This endNode closes the second column, and the next one closes the row, which returns to
        // the outer column for the divider.
        composer.endNode()
        composer.endNode()

        // The divider is 1 dp tall, padded like the row, and drawn in black at 4% alpha so it is
        // barely visible.
        DividerKt.`HorizontalDivider-9IZ8Weo`(
            modifier.padding(large.dp, small.dp).then(fillWidth).height(1f.dp),
            0.0f,
            Color.Black.copy(alpha = 0.04f).value.toLong(),
            composer,
            390,
            2
        )

        // Row with the saved images
        val imagesModifier = modifier.padding(large.dp, small.dp).then(fillWidth)
        val imagesPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0)
        val imagesKeyHash = composer.compoundKeyHash
        val imagesLocals = composer.currentCompositionLocalMap
        val materializedImages = composer.materialize(imagesModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(imagesPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(imagesLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != imagesKeyHash) {
            composer.updateRememberedValue(imagesKeyHash); composer.apply(imagesKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedImages, setModifier)

        // The replace group around the loop lets the composer swap the image children as a unit
        // when the saved list changes length.
        composer.startReplaceGroup(-936218276)
        // Each image takes weight 1, so n images share the row width equally; an empty list leaves
        // the row with no children.
        savedImages.forEachIndexed { index, image ->
            SingletonAsyncImageKt.`AsyncImage-gl8XCv8`(
                image.savedUri,
                null,
                with(RowScopeInstance) { Modifier.fillMaxWidth().weight(1f, true) },
                AsyncImagePainter.DefaultTransform,
                null, Alignment.Center, ContentScale.Fit, 1f, null, FilterQuality.Low.value, true, DefaultModelEqualityDelegate,
                composer,
                48, 0,
                4088
            )
            // The inner group brackets the optional spacer, so the slot structure stays consistent
            // whether or not the spacer is emitted.
            composer.startReplaceGroup(-936207289)
            // Spacers go only between images: three images produce two 8 dp gaps, and a single
            // image produces none.
            if (index != savedImages.size - 1) {
                SpacerKt.Spacer(modifier.width(small.dp), composer, 0)
            }
            composer.endReplaceGroup()
        }
        composer.endReplaceGroup()

        // Closes the image row, so the trailing 8 dp spacer belongs to the outer column.
        composer.endNode()

        SpacerKt.Spacer(modifier.height(small.dp), composer, 0)

        // Closes the outer column and balances the first startReusableNode in this method.
        composer.endNode()
    }
}
