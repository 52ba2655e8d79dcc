/*
 * Draws a full-width card as a Compose column. The column holds a surface with rounded top corners
 * in the given background colour, which hosts the template tool content, and then a padded column
 * with two feature lines about the preview image and low print quality. The instance is itself the
 * composable body: it is called with a column scope, a composer and change flags, and it emits
 * layout nodes directly on the composer. Each node is opened, configured and later closed with
 * endNode, so the start and end calls must stay paired and in this order for children to land in
 * the right parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package norvitra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.height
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
import app.home.StateFormatter
import app.ui.compose.JavaCompose
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import app.home.PassportToolContent
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate

class PreviewCard(
    val backgroundColor: Long,
    val selected: Boolean,
    val template: PassportTemplate
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(cardScope: ColumnScope, composer: Composer, flags: Int) {
        // When the flag bits match this pattern and the composer is skipping, the previous output
        // is kept and no nodes are emitted.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val modifier = Modifier
        val fillWidth: Modifier = Modifier.fillMaxWidth()
        val arrangement = Arrangement.Top
        val alignment = Alignment.Start

        // Outer column node
        val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillWidth)
        val constructor = ComposeUiNode.Constructor
        // A new layout node is created only while the composer is inserting; on recomposition the
        // node already in this slot is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        // The updater applies a value to the node only on insertion or when it differs from the
        // remembered one, so unchanged measure policy, locals and modifier cost nothing on
        // recomposition.
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(locals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on first insertion or when it differs from the remembered
        // value.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            StateFormatter.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

        val large = 16f
        // Only the top corners are rounded, 16 dp each, so the surface meets the text section
        // below with square bottom corners.
        val shape = RoundedCornerShape(topStart = large.dp, topEnd = large.dp)
        // The surface content is remembered under a fixed key and wraps the template tool content
        // built from this card's template and selected flag.
        val content = ComposableLambdaKt.rememberComposableLambda(-89766862, true, PassportToolContent(1, template, selected), composer, 54) as Function2<Composer, Int, Unit>
        // The surface fills the width and is painted in the card's background colour; the trailing
        // integers are the composer's flag words and are passed as they stand.
        SurfaceKt.`Surface-T9BRK9s`(fillWidth, shape, backgroundColor, 0L, 0.0f, 0.0f, null, content, composer, 12582918, 120)

        // Text preview
        val small = 8f
        // The inner text column gets padding built from the 16 and 8 values and is then stretched
        // to full width.
        val textModifier = JavaCompose.padding(modifier, large, small).then(fillWidth)
        val textPolicy = ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0)
        val textKeyHash = composer.compoundKeyHash
        val textLocals = composer.currentCompositionLocalMap
        val materializedText = composer.materialize(textModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(textPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(textLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != textKeyHash) {
            StateFormatter.setCompositeKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedText, setModifier)

        // The two feature lines are stacked in the inner column with an 8 dp spacer between them,
        // and their text comes from string resources.
        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string.preview_image, composer, 0),
            null,
            composer,
            0
        )

        SpacerKt.Spacer(modifier.height(small.dp), composer, 0)

        OptionFeatureTextKt.OptionFeatureText(
            StringResources_androidKt.stringResource(R.string.low_quality_print, composer, 0),
            null,
            composer,
            0
        )

        // Closes the inner text column, so the 16 dp spacer that follows becomes a child of the
        // outer column.
        composer.endNode()

        SpacerKt.Spacer(modifier.height(large.dp), composer, 0)

        // Closes the outer column and balances the first startReusableNode in this method.
        composer.endNode()
    }
}
