package app.compose.editor

import graphics.Colors
import helpers.ComposeHelpers
import layout.BoxLayout
import material.Icons
import node.NodeUpdaters
import palette.AppColors
import resources.Painters
import runtime.ComposeRuntime
import runtime.Composer
import ixvelio.app.remove.R
import ui.Alignments
import ui.DefaultModifier

/**
 * Close-icon slot contents; `kind` picks the drawable and tint, and the companion holds one shared
 * instance per kind.
 */
class CloseIconContent(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        any: Any?,
        any2: Any?,
    ): Any? =
        when (kind) {
            // Kind 0 draws the circular close button inside a box, aligned to the top end with a
            // padding of 12.
            0 -> {
                val it = any as Composer
                // Nothing changed and the composer may skip this group
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val modifier = DefaultModifier
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val keyHash = it.compoundKeyHash
                    val locals = it.currentCompositionLocalMap()
                    val materialized = com.facebook.appevents.h_2.E(fill, it)
                    val factory = NodeUpdaters.factory
                    // The box node is emitted by hand: create on insert, reuse otherwise, then set
                    // policy, locals, key hash and modifier.
                    it.startReusableNode()
                    if (it.inserting) {
                        it.createNode(factory)
                    } else {
                        it.useNode()
                    }
                    ComposeRuntime.applyNodeValue(measurePolicy, it, NodeUpdaters.setMeasurePolicy)
                    ComposeRuntime.applyNodeValue(locals, it, NodeUpdaters.setLocals)
                    val setKeyHash = NodeUpdaters.setKeyHash
                    // The key hash is updated only on insert or when it differs from the
                    // remembered value.
                    if (it.inserting || it.rememberedValue() != keyHash) {
                        ComposeHelpers.updateKeyHash(keyHash, it, keyHash, setKeyHash)
                    }
                    ComposeRuntime.applyNodeValue(materialized, it, NodeUpdaters.setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val painter = Painters.painterResource(R.drawable.circle_close_button, it, 6)
                    val tint = Colors.iconColor
                    Icons.icon(
                        painter,
                        null,
                        androidx.compose.foundation.layout.d_2.i(boxScope.a(modifier, Alignments.topEnd), 12),
                        tint,
                        it,
                        3120,
                        0,
                    )
                    // Must pair with startReusableNode above to keep the group stack balanced.
                    it.end(true)
                }
                Unit
            }
            1 -> {
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val drawableId = Painters.painterResource(R.drawable.ic_close_black_24dp, it, 6)
                    Icons.icon(drawableId, null, null, AppColors.iconTint, it, 3120, 4)
                }
                Unit
            }
            2 -> {
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val closeIconResId = Painters.painterResource(R.drawable.ic_close, it, 6)
                    // Passes 0L as the tint, unlike the other kinds, which pass a theme color.
                    Icons.icon(closeIconResId, null, null, 0L, it, 48, 12)
                }
                Unit
            }
            else -> {
                val it = any as Composer
                if (((any2 as Number).toInt() and 3) == 2 && it.isSkipping()) {
                    it.skipToGroupEnd()
                } else {
                    val drawableId = Painters.painterResource(R.drawable.ic_close, it, 6)
                    Icons.icon(drawableId, null, null, AppColors.iconTint, it, 3120, 4)
                }
                Unit
            }
        }

    /**
     * Shared instances so callers reuse the same lambda object rather than allocating one per
     * composition.
     */
    companion object {
        val closeButton = CloseIconContent(0)
        val blackCloseIcon = CloseIconContent(1)
        val closeIcon = CloseIconContent(2)
        val tintedCloseIcon = CloseIconContent(3)
    }
}
