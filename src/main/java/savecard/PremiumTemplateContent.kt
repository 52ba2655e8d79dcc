package savecard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The head of the pro save option's card (explicit-Composer pass): the template's full export size,
 * and the plan's price while the user is not premium.
 */
class PremiumTemplateContent(
    private val isPremium: Boolean,
    private val planItem: EnhanceState,
    private val template: PassportTemplate,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        val size = "${template.exportWidth} × ${template.exportHeight} px"
        val text = if (isPremium) size else "$size · ${planItem.formattedPrice}"
        TextKt.`Text--4IGK_g`(text, Modifier.padding(16.dp, 8.dp), 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L,
            0, false, 0, 0, null, null, composer, 196656, 0, 131036)
        return Unit
    }
}
