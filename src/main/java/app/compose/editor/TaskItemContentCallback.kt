/*
 * Draws one lazy-list item per index. It first uses the Compose changed flags to decide whether
 * the item can be skipped. Kind 0 draws an AssetProcessingItem from an AssetProcessingState. Any
 * other kind draws a VideoTaskCard for an EnhanceVideoTask between two 8 dp spacers. Each branch
 * runs in its own replace group with a distinct key, so the composer keeps their slots apart.
 * Elements must match the kind's type, or the casts throw.
 */
package app.compose.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.actions.DefaultTaskAction
import app.compose.components.AssetProcessingItemKt.AssetProcessingItem
import app.compose.components.VideoTaskCardKt.VideoTaskCard
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.SpacerKt
import ixvelio.app.remove.network.model.EnhanceVideoTask

/** Item content of a lazy list: renders the element at the given index, skipping when nothing changed. */
class TaskItemContentCallback(
    val tasks: List<*>,
    val kind: Int
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        // p1 is the item scope, p2 the index, p3 the Composer and p4 the incoming changed mask.
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // When the caller left p1's bits (mask 6) unset, the composer is asked: 4 means changed, 2
        // means unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(p1)) 4 else 2)
        }
        // The index is checked the same way in mask 0x30: 32 means changed, 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The item is skipped only when the masked flags equal 146 (2, 16 and 128 set, lowest bit
        // clear) and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        when (kind) {
            0 -> {
                val task = tasks[index] as AssetProcessingState
                composer.startReplaceGroup(-1718513470)
                AssetProcessingItem(
                    task.asset,
                    task.status,
                    task.removedImageData,
                    Modifier,
                    composer,
                    3072
                )
                composer.endReplaceGroup()
            }
            else -> {
                val task = tasks[index] as EnhanceVideoTask
                composer.startReplaceGroup(495244456)
                val modifier = Modifier
                val spacing = 8f
                SpacerKt.Spacer(
                    modifier.height(spacing.dp),
                    composer, 0
                )
                // Remembered action, created once per item.
                composer.startReplaceGroup(-538210809)
                // On first composition the slot holds Composer.Empty, so the action is stored
                // then. Later recompositions pass the same instance to VideoTaskCard.
                var reset = composer.rememberedValue()
                if (reset === Composer.Empty) {
                    reset = DefaultTaskAction
                    composer.updateRememberedValue(reset)
                }
                @Suppress("UNCHECKED_CAST")
                val action = reset as () -> Unit
                composer.endReplaceGroup()
                VideoTaskCard(
                    null,
                    task,
                    null,
                    action, composer,
                    3072
                )
                SpacerKt.Spacer(
                    modifier.height(spacing.dp),
                    composer, 0
                )
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
