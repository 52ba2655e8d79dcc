package norvitra

import androidx.compose.foundation.layout.FillElement
import app.dialog.binding.EnhanceState
import savecard.PremiumTemplateContent
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Composable card lambda for the premium option that shows features, a divider and thumbnails of
 * the saved images.
 */
class SaveOptionsCard(
    val backgroundColor: Long,
    val isPremium: Boolean,
    val planItem: EnhanceState,
    val template: PassportTemplate,
    val savedImages: List<SaveImageResult>
) : Function3<c0.b0_2, w0.o_2, Int, Unit> {

    override fun invoke(cardScope: c0.b0_2, composer: w0.o_2, flags: Int) {
        // Skips recomposition when the changed bits say nothing changed and the composer is able
        // to skip.
        if ((flags and 0x11) == 16 && composer.x()) {
            composer.L()
            return
        }

        val modifier = i1.l_2.a
        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
        val columnArrangement = c0.k_2.c
        val columnAlignment = i1.b_2.m

        // Outer column node
        val columnPolicy = c0.y_2.a(columnArrangement, columnAlignment, composer, 0)
        // The same node setup runs again for every column and row below; each one must be closed
        // with p(true) in the reverse order.
        val keyHash = composer.P
        val locals = composer.m()
        val columnModifier = com.facebook.appevents.h_2.E(fillWidth, composer)
        val constructor = h2.k_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        val setMeasurePolicy = h2.k_2.f
        w0.p_2.U(columnPolicy, composer, setMeasurePolicy)
        val setLocals = h2.k_2.e
        w0.p_2.U(locals, composer, setLocals)
        val setKeyHash = h2.k_2.g
        // The key hash is written only on insert or when it differs from the stored value.
        if (composer.O || composer.G() != keyHash) {
            s8.a_2.p(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = h2.k_2.d
        w0.p_2.U(columnModifier, composer, setModifier)

        val large = 16f
        val shape = i0.e_2.b(large, large)
        // The content lambda is keyed by a fixed group number, so that number must stay stable
        // across recompositions.
        val content = e1.e_2.c(-1764033309, PremiumTemplateContent(isPremium, planItem, template), composer)
        t0.k3_2.a(fillWidth, shape, backgroundColor, 0L, 0.0f, 0.0f, null, content, composer, 12582918, 120)

        // Row with the two feature columns
        val small = 8f
        // The features row is padded 16 dp horizontally and 8 dp vertically.
        val rowModifier = androidx.compose.foundation.layout.c_2.h(fillWidth, large, small)
        val rowArrangement = c0.k_2.a
        val rowAlignment = i1.b_2.j
        val rowPolicy = c0.o1_2.b(rowArrangement, rowAlignment, composer, 0)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val materializedRow = com.facebook.appevents.h_2.E(rowModifier, composer)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(rowPolicy, composer, setMeasurePolicy)
        w0.p_2.U(rowLocals, composer, setLocals)
        if (composer.O || composer.G() != rowKeyHash) {
            s8.a_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        w0.p_2.U(materializedRow, composer, setModifier)

        // Both feature columns get the same modifier, so they split the row evenly.
        val firstColumnModifier = c0.r1_2.a(fillWidth)
        val firstColumnPolicy = c0.y_2.a(columnArrangement, columnAlignment, composer, 0)
        val firstColumnKeyHash = composer.P
        val firstColumnLocals = composer.m()
        val materializedFirstColumn = com.facebook.appevents.h_2.E(firstColumnModifier, composer)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(firstColumnPolicy, composer, setMeasurePolicy)
        w0.p_2.U(firstColumnLocals, composer, setLocals)
        if (composer.O || composer.G() != firstColumnKeyHash) {
            s8.a_2.p(firstColumnKeyHash, composer, firstColumnKeyHash, setKeyHash)
        }
        w0.p_2.U(materializedFirstColumn, composer, setModifier)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string.hd_photo, composer),
            null,
            composer,
            0
        )

        com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, small), composer)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string._3_variants_bg, composer),
            null,
            composer,
            0
        )

        // Closes the first feature column.
        composer.p(true)

        val secondColumnModifier = c0.r1_2.a(fillWidth)
        val secondColumnPolicy = c0.y_2.a(columnArrangement, columnAlignment, composer, 0)
        val secondColumnKeyHash = composer.P
        val secondColumnLocals = composer.m()
        val materializedSecondColumn = com.facebook.appevents.h_2.E(secondColumnModifier, composer)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(secondColumnPolicy, composer, setMeasurePolicy)
        w0.p_2.U(secondColumnLocals, composer, setLocals)
        if (composer.O || composer.G() != secondColumnKeyHash) {
            s8.a_2.p(secondColumnKeyHash, composer, secondColumnKeyHash, setKeyHash)
        }
        w0.p_2.U(materializedSecondColumn, composer, setModifier)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string.ready_to_print, composer),
            null,
            composer,
            0
        )

        com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, small), composer)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string.ready_to_submit, composer),
            null,
            composer,
            0
        )

        // Closes the second feature column and then the features row.
        composer.p(true)
        composer.p(true)

        // Divider 1 dp high, drawn in black at 4% alpha.
        t0.e1_2.b(
            androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.c_2.h(modifier, large, small).k(fillWidth),
                1f
            ),
            0.0f,
            p1.w_2.b(p1.w_2.b, 0.04f, 14),
            composer,
            390,
            2
        )

        // Row with the saved images
        val imagesModifier = androidx.compose.foundation.layout.c_2.h(modifier, large, small).k(fillWidth)
        val imagesPolicy = c0.o1_2.b(rowArrangement, rowAlignment, composer, 0)
        val imagesKeyHash = composer.P
        val imagesLocals = composer.m()
        val materializedImages = com.facebook.appevents.h_2.E(imagesModifier, composer)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(imagesPolicy, composer, setMeasurePolicy)
        w0.p_2.U(imagesLocals, composer, setLocals)
        if (composer.O || composer.G() != imagesKeyHash) {
            s8.a_2.p(imagesKeyHash, composer, imagesKeyHash, setKeyHash)
        }
        w0.p_2.U(materializedImages, composer, setModifier)

        // A replaceable group wraps the loop so that a change in the number of images recomposes
        // correctly.
        composer.R(-936218276)
        // An empty list leaves the row without thumbnails.
        savedImages.forEachIndexed { index, image ->
            m9.p_2.c(
                image.savedUri,
                null,
                c0.r1_2.a(androidx.compose.foundation.layout.d_2.a),
                null,
                null,
                composer,
                48,
                4088
            )
            // Each image gets its own group so that a spacer which is present or absent keeps the
            // slots aligned.
            composer.R(-936207289)
            // Puts an 8 dp gap between thumbnails but not after the last one; for example, 3
            // images give 2 gaps.
            if (index != savedImages.size - 1) {
                com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.m(modifier, small), composer)
            }
            composer.p(false)
        }
        composer.p(false)

        // Closes the images row; the last p(true) closes the outer column.
        composer.p(true)

        com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, small), composer)

        composer.p(true)
    }
}
