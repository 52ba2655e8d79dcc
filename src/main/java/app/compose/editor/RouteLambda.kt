/*
 * Supplies two composable bodies whose fields change meaning with kind. Kind 0 treats routeState
 * as a navigator, keeps a NavControllerCallback and a NavControllerAction, both tagged 0, in the
 * composer, and passes them with the other fields to l_2.p. Any other kind is a per-index item
 * body: it looks up an item through routeState and draws PhotoItem, with onBack as the list of
 * selected items.
 */
package app.compose.editor

import gallery.PhotoItem
import media.MediaItem

/**
 * Composable lambda bodies for two call sites; [kind] selects which body runs.
 */
class RouteLambda(
    private val routeState: Any,
    private val onBack: Any,
    private val onNavigate: jn.e_2,
    private val onSettings: jn.e_2,
    private val extra: Any,
    private val kind: Int,
) : wn.r_2 {

    override fun d(receiver: Any?, argument: Any?, composerArg: Any?, flags: Any?): Any = when (kind) {
        0 -> {
            val composer = composerArg as w0.o_2
            composer.R(-1051616388)
            val navigator = routeState as u7.j0_2
            val brushSetting = composer.h(navigator)
            var value = composer.G()
            val empty = w0.l_2.a
            // Each callback is recreated only when h(navigator) is true or G() gave w0.l_2.a;
            // otherwise the stored one is reused.
            if (brushSetting || value === empty) {
                value = NavControllerCallback(navigator, 0)
                composer.b0(value)
            }
            val onBrushPickerClick = value as wn.l_2
            composer.p(false)
            composer.R(-1051620792)
            val brushSetting3 = composer.h(navigator)
            var value2 = composer.G()
            if (brushSetting3 || value2 === empty) {
                value2 = NavControllerAction(navigator, 0)
                composer.b0(value2)
            }
            val fontPickerPreviewText = value2 as wn.a_2
            composer.p(false)
            val gradientTypeWrap = onSettings as wn.p_2
            kotlin.jvm.internal.l_2.p(
                onBrushPickerClick,
                onBack as wn.a_2,
                onNavigate as wn.a_2,
                fontPickerPreviewText,
                gradientTypeWrap,
                null,
                extra as EditorViewModel,
                composer,
                0,
            )
            Unit
        }
        else -> {
            val brushSize = (argument as Number).toInt()
            val composer = composerArg as w0.o_2
            var changed = (flags as Number).toInt()
            // When neither 0x30 bit is set, d(brushSize) decides whether 32 or 16 is added.
            if (changed and 0x30 == 0) {
                changed = changed or (if (composer.d(brushSize)) 32 else 16)
            }
            // For example flags 0x80 with d false become 0x90, which masked with 0x91 equals 144,
            // so the body is skipped if x() holds; flags 0 give 16 and always draw.
            if (changed and 0x91 == 144 && composer.x()) {
                composer.L()
            } else {
                // A null item draws nothing for this index.
                val selectedPhoto = (routeState as z7.b_2).c(brushSize) as MediaItem?
                if (selectedPhoto != null) {
                    val selectedMediaItems = onBack as List<MediaItem>
                    val gradientBrushColors = selectedMediaItems.map { it.uri }
                    val photoId = selectedPhoto.uri
                    // Selection is decided by uri, not item identity, so isSelected holds exactly
                    // when selectionCount is above zero.
                    val isSelected = photoId in gradientBrushColors
                    // How many selected items point at the same image.
                    val selectionCount = selectedMediaItems.count { it.uri == photoId }
                    val rippleAlpha = extra as wn.l_2
                    PhotoItem(
                        selectedPhoto,
                        isSelected,
                        true,
                        onNavigate as wn.l_2,
                        null,
                        true,
                        selectionCount,
                        true,
                        false,
                        onSettings as wn.l_2,
                        rippleAlpha,
                        composer,
                        113443200,
                        0,
                        16,
                    )
                }
            }
            Unit
        }
    }
}
