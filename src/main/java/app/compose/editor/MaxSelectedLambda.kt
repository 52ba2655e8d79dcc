package app.compose.editor

import ixvelio.app.remove.R

import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2

/**
 * Card telling the user how many photos may be selected at most; [bitmap] picks between the
 * card content and the animated card around it.
 */
class MaxSelectedLambda(
    private val kind: Int,
    private val bitmap: Int,
) : wn.q_2 {
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any {
        // The outer card (any value other than 0) builds a MaxSelectedLambda with bitmap 0 as its
        // content, so the two bodies nest instead of recursing forever.
        return when (bitmap) {
            0 -> {
                val composer = composerArg as w0.o_2
                val brushStrokeScale = (flags as Number).toInt()
                // Bits 17 equal to 16 mean no parameter changed; only then may the composer skip,
                // otherwise the text is recomposed.
                if (brushStrokeScale and 17 != 16 || !composer.x()) {
                    // kind is the maximum count formatted into the string resource.
                    val brushStrokeScaleWeight = tg.e1_2.w(R.string.max_selected_photos, arrayOf<Any>(kind), composer)
                    val textColor = composer.k(x4_2.a) as w4_2
                    p4.b(
                        brushStrokeScaleWeight,
                        androidx.compose.foundation.layout.c_2.h(i1.l_2.a, 16f, 12f),
                        p1.w_2.d,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        b3.i_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textColor.k,
                        composer,
                        432,
                        0,
                        65016,
                    )
                } else {
                    composer.L()
                }
                Unit
            }
            else -> {
                val resizeModeUsesHandles = composerArg as w0.o_2
                // The content lambda is wrapped with a fixed key so the composer can keep its
                // identity across recompositions; a new key would discard the remembered state.
                va.a_2.a(
                    null,
                    i0.e_2.a,
                    tg.e1_2.f(p1.w_2.b(p1.w_2.b, 0.8f, 14), resizeModeUsesHandles, 6),
                    tg.e1_2.g(4, 62),
                    null,
                    e1.e_2.c(-218693198, MaxSelectedLambda(kind = kind, bitmap = 0), resizeModeUsesHandles),
                    resizeModeUsesHandles,
                    196608,
                    17,
                )
                Unit
            }
        }
    }
}
