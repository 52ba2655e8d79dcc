package norvitra

import androidx.compose.foundation.layout.FillElement
import app.home.PassportToolContent
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Composable card lambda that shows the template preview above two lines of text about print
 * quality.
 */
class PreviewCard(
    val backgroundColor: Long,
    val selected: Boolean,
    val template: PassportTemplate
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
        val arrangement = c0.k_2.c
        val alignment = i1.b_2.m

        // Outer column node
        val columnPolicy = c0.y_2.a(arrangement, alignment, composer, 0)
        // The key hash and locals are read before the node is created and then written into it.
        val keyHash = composer.P
        val locals = composer.m()
        val columnModifier = com.facebook.appevents.h_2.E(fillWidth, composer)
        val constructor = h2.k_2.b
        composer.V()
        // A fresh node is built while inserting; otherwise the existing node is reused.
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

        // 16 dp is used for both the corner radius and the horizontal padding; 8 dp is used for
        // vertical padding and the gap.
        val large = 16f
        val shape = i0.e_2.b(large, large)
        val content = e1.e_2.c(-89766862, PassportToolContent(1, template, selected), composer)
        t0.k3_2.a(fillWidth, shape, backgroundColor, 0L, 0.0f, 0.0f, null, content, composer, 12582918, 120)

        // Text preview
        val small = 8f
        // Starts a nested column for the text lines, padded 16 dp horizontally and 8 dp
        // vertically.
        val textModifier = androidx.compose.foundation.layout.c_2.h(modifier, large, small).k(fillWidth)
        val textPolicy = c0.y_2.a(arrangement, alignment, composer, 0)
        val textKeyHash = composer.P
        val textLocals = composer.m()
        val materializedText = com.facebook.appevents.h_2.E(textModifier, composer)
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        w0.p_2.U(textPolicy, composer, setMeasurePolicy)
        w0.p_2.U(textLocals, composer, setLocals)
        if (composer.O || composer.G() != textKeyHash) {
            s8.a_2.p(textKeyHash, composer, textKeyHash, setKeyHash)
        }
        w0.p_2.U(materializedText, composer, setModifier)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string.preview_image, composer),
            null,
            composer,
            0
        )

        com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, small), composer)

        android.support.v4.media.session.a_2.e(
            tg.e1_2.v(R.string.low_quality_print, composer),
            null,
            composer,
            0
        )

        // Closes the text column; the final p(true) further down closes the outer column.
        composer.p(true)

        com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, large), composer)

        composer.p(true)
    }
}
