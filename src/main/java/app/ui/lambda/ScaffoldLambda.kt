package app.ui.lambda

import kotlin.jvm.internal.Lambda

class ScaffoldLambda(
    val label: String, val onValueChange: (String) -> Unit, val modifier: i1.o_2,
    val enabled: Boolean, val readOnly: Boolean, val textStyle: q2.j0_2,
    val placeholder: ((w0.o_2, Int) -> Unit)?, val prefix: ((w0.o_2, Int) -> Unit)?,
    val suffix: ((w0.o_2, Int) -> Unit)?, val leadingIcon: ((w0.o_2, Int) -> Unit)?,
    val trailingIcon: ((w0.o_2, Int) -> Unit)?, val supportingText: ((w0.o_2, Int) -> Unit)?,
    val decoration: ((w0.o_2, Int) -> Unit)?,
    val singleLine: Boolean, val interactionSource: r5.e_2, val colors: j0.g1_2,
    val contentPadding: j0.f1_2, val isError: Boolean,
    val minLines: Int, val maxLines: Int, val keyboardActions: b0.k_2,
    val visualTransformation: p1.t0_2, val container: t0.a4_2,
    val changedBits0: Int, val changedBits1: Int, val changedBits2: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as w0.o_2
        // Bit 1 is forced on the first changed mask; the masks are passed through h before the
        // call.
        val changed = v5.p_2.h(changedBits0 or 1)
        val changed1 = v5.p_2.h(changedBits1)
        val changed2 = v5.p_2.h(changedBits2)
        t0.k4_2.a(
            label, onValueChange, modifier, enabled, readOnly, textStyle, placeholder, prefix, suffix,
            leadingIcon, trailingIcon, supportingText, decoration, singleLine, interactionSource, colors,
            contentPadding, isError, minLines, maxLines, keyboardActions, visualTransformation, container,
            composer, changed, changed1, changed2
        )
        // The composer argument is used while changedArg is ignored, since the stored masks are
        // used instead.
        return Unit
    }
}
