/*
 * Draws a message card about the selection limit. An instance with bitmap other than 0 lays out a
 * circular Card with 80% opaque black colors and 4dp elevation, and uses a remembered instance of
 * the same class with bitmap 0 as its content; that inner instance draws the formatted text. Both
 * instances carry the same kind, which is the value inserted into the message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.editor

import ixvelio.app.remove.R

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.TypographyKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Card telling the user how many photos may be selected at most; [bitmap] picks between the
 * card content and the animated card around it.
 */
class MaxSelectedLambda(
    private val kind: Int,
    private val bitmap: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any {
        return when (bitmap) {
            0 -> {
                val composer = composerArg as Composer
                val brushStrokeScale = (flags as Number).toInt()
                // The text is drawn unless the flags masked with 17 equal 16 and the composer is
                // skipping; for example flags 16 during a skipping pass jump to the group end,
                // while flags 0 or 17 always draw.
                if (brushStrokeScale and 17 != 16 || !composer.skipping) {
                    // The max_selected_photos string is formatted with kind as its only argument.
                    val brushStrokeScaleWeight = StringResources_androidKt.stringResource(R.string.max_selected_photos, arrayOf<Any>(kind), composer, 0)
                    val textColor = composer.consume(TypographyKt.getLocalTypography()) as Typography
                    // Only text, padding, white color, centered alignment and the bodyMedium style
                    // are set; the other arguments are passed as null, zero or false.
                    TextKt.`Text--4IGK_g`(
                        brushStrokeScaleWeight,
                        Modifier.padding(16.dp, 12.dp),
                        Color.White.value.toLong(),
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textColor.bodyMedium,
                        composer,
                        432,
                        0,
                        65016,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // This branch reads no flags and never skips.
                val resizeModeUsesHandles = composerArg as Composer
                CardKt.Card(
                    null,
                    CircleShape,
                    CardDefaults.INSTANCE.`cardColors-ro_MJ88`(Color.Black.copy(alpha = 0.8f).value.toLong(), 0L, 0L, 0L, resizeModeUsesHandles, 6, 14),
                    CardDefaults.INSTANCE.`cardElevation-aqJV_2Y`(4f, 0f, 0f, 0f, 0f, 0f, resizeModeUsesHandles, 0, 62),
                    null,
                    columnContent(ComposableLambdaKt.rememberComposableLambda(-218693198, true, MaxSelectedLambda(kind = kind, bitmap = 0), resizeModeUsesHandles, 54)),
                    resizeModeUsesHandles,
                    196608,
                    17,
                )
                Unit
            }
        }
    }
}

/** The content lambda as Card's ColumnScope slot; a Kotlin function-type cast would test its arity (2 first). */
@Suppress("UNCHECKED_CAST")
private fun <T> columnContent(content: Any?): T = content as T
