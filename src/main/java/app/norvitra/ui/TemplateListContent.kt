/*
 * Renders one PassportTemplate card per list index in a lazy list and does Compose's skip check by
 * hand before drawing. The item scope (p1), index (p2), Composer (p3) and caller's changed flags
 * (p4) arrive as untyped arguments. The index selects from the captured templates, and onClick is
 * forwarded to every card. The two kinds differ only in their modifiers, their group keys and the
 * extra o_2.b call.
 */
package app.norvitra.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.facebook.appevents.o_2
import components.ImageBoundsReader
import ixvelio.app.remove.norvitra.data.PassportTemplate

// Item content for the template lists; kind 0 draws a padded card,
// any other kind a fixed-size card followed by a spacer.
class TemplateListContent(
    private val templates: List<PassportTemplate>,
    private val onClick: Function1<Any?, Any?>,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p2 as Int
                val it = p3 as Composer
                val changed = p4 as Int
                var dirty = changed
                // Mask 6 holds the state of p1. When the caller left it unset, the composer
                // compares p1 itself and records 4 if it changed or 2 if it did not.
                if ((changed and 6) == 0) {
                    dirty = dirty or if (it.changed(p1)) 4 else 2
                }
                // The index works the same way under mask 0x30, where 32 means changed and 16
                // means unchanged.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (it.changed(index)) 32 else 16
                }
                // Skip when neither the item scope nor the index changed.
                if ((dirty and 0x93) == 146 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    // Example: p4 = 128 with both values unchanged gives dirty 146, which can
                    // skip. p4 = 0 gives 18, which masks to 18, and p4 with bit 0 set also fails
                    // the test, so the card is drawn. The index must lie within templates.
                    val template = templates[index]
                    it.startReplaceGroup(1089319493)
                    ImageBoundsReader.PassportTemplateCard(
                        c_2.g(Modifier, 6), template, false, onClick, it, 390, 0,
                    )
                    it.endReplaceGroup()
                }
            }
            else -> {
                val index = p2 as Int
                val it = p3 as Composer
                val changed = p4 as Int
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or if (it.changed(p1)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (it.changed(index)) 32 else 16
                }
                // Skip when neither the item scope nor the index changed.
                if ((dirty and 0x93) == 146 && it.skipping) {
                    it.skipToGroupEnd()
                } else {
                    val template = templates[index]
                    it.startReplaceGroup(2132627868)
                    ImageBoundsReader.PassportTemplateCard(
                        d_2.c(d_2.m(Modifier, 136), 210), template, false, onClick, it, 6, 4,
                    )
                    o_2.b(d_2.m(Modifier, 12), it)
                    // Everything between startReplaceGroup and this call, including o_2.b, belongs
                    // to one group, so the start and end calls must stay paired in this branch.
                    it.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
