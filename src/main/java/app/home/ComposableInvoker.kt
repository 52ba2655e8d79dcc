/*
 * Packs the arguments for one of three calls into a (w0.o_2, Int) -> Unit value that can be stored
 * and run later. Each public constructor fixes kind, and invoke switches on it, casts content and
 * action back and forwards them with the composer to ActionRows.ActionRow, UrlUtils.LinkRow or
 * l_2.k.
 */
package app.home

import app.components.ActionRows
import media2.MediaAsset
import app.tasks2.UrlUtils

class ComposableInvoker
/**
 * Private so that kind always matches what is stored: kinds 0 and 1 hold a String and a () ->
 * Unit, kind 2 a MediaAsset and a (Any?) -> Unit, so the unchecked casts in invoke hold.
 */
private constructor(
    private val kind: Int,
    private val content: Any?,
    private val value: Int,
    private val action: Any?,
    private val modifier: i1.o_2,
    private val changed: Int,
) : (w0.o_2, Int) -> Unit {
    constructor(value: Int, asset: MediaAsset, onAction: (Any?) -> Unit, modifier: i1.o_2, changed: Int) :
        this(kind = 2, content = asset, value = value, action = onAction, modifier = modifier, changed = changed)

    constructor(text: String, value: Int, onAction: () -> Unit, modifier: i1.o_2, changed: Int) :
        this(kind = 1, content = text, value = value, action = onAction, modifier = modifier, changed = changed)

    constructor(text: String, onAction: () -> Unit, modifier: i1.o_2, value: Int, changed: Int) :
        this(kind = 0, content = text, value = value, action = onAction, modifier = modifier, changed = changed)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: w0.o_2, arg: Int) {
        when (kind) {
            0 -> {
                // Kind 0 sets the lowest bit of value rather than of changed, so value 4 becomes
                // 5, while changed is passed on unaltered.
                val updatedFlags = v5.p_2.h(value or 1)
                ActionRows.ActionRow(updatedFlags, changed, modifier, content as String, composer, action as () -> Unit)
            }

            1 -> {
                val updatedFlags = v5.p_2.h(changed or 1)
                UrlUtils.LinkRow(value, updatedFlags, modifier, content as String, composer, action as () -> Unit)
            }

            else -> {
                val updatedFlags = v5.p_2.h(changed or 1)
                kotlin.jvm.internal.l_2.k(value, content as MediaAsset, action as (Any?) -> Unit, modifier, composer, updatedFlags)
            }
        }
    }
}
