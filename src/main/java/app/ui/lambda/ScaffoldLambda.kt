/*
 * Keeps every argument of a material3 TextField call so that composition can invoke it again later
 * as a two-argument composable lambda. Each invocation ignores its second argument, recomputes the
 * three change-flag words from the stored bits and calls TextField with the stored values in
 * positional order, always returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambda

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.jvm.internal.Lambda

class ScaffoldLambda(
    val label: String, val onValueChange: (String) -> Unit, val modifier: Modifier,
    val enabled: Boolean, val readOnly: Boolean, val textStyle: TextStyle,
    val placeholder: ((Composer, Int) -> Unit)?, val prefix: ((Composer, Int) -> Unit)?,
    val suffix: ((Composer, Int) -> Unit)?, val leadingIcon: ((Composer, Int) -> Unit)?,
    val trailingIcon: ((Composer, Int) -> Unit)?, val supportingText: ((Composer, Int) -> Unit)?,
    val decoration: ((Composer, Int) -> Unit)?,
    val singleLine: Boolean, val interactionSource: VisualTransformation, val colors: KeyboardOptions,
    val contentPadding: KeyboardActions, val isError: Boolean,
    val minLines: Int, val maxLines: Int, val keyboardActions: MutableInteractionSource,
    val visualTransformation: Shape, val container: TextFieldColors,
    val changedBits0: Int, val changedBits1: Int, val changedBits2: Int, val defaults: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Bit 0 is set on the first flag word before updateChangedFlags; in restart lambdas this
        // marks the call as forced, so TextField does not skip it.
        val changed = updateChangedFlags(changedBits0 or 1)
        val changed1 = updateChangedFlags(changedBits1)
        val changed2 = updateChangedFlags(changedBits2)
        // Arguments go by position, so each stored field must stay in the slot TextField expects,
        // even where its name and type differ; defaults passes the default-argument mask
        // unchanged.
        TextFieldKt.TextField(
            label, onValueChange, modifier, enabled, readOnly, textStyle, placeholder, prefix, suffix,
            leadingIcon, trailingIcon, supportingText, decoration, singleLine, interactionSource, colors,
            contentPadding, isError, minLines, maxLines, keyboardActions, visualTransformation, container,
            composer, changed, changed1, changed2, defaults
        )
        return Unit
    }
}
