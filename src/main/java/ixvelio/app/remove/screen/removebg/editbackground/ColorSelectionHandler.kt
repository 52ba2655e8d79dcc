/*
 * Turns a picked preset or color into state for the edit-background view model, then calls
 * applyBackground. The preset branch only swaps selectedPreset. The color branch appends the color
 * to the first ColorPalette in backgrounds, puts the rebuilt palette back at the same index, and
 * selects it in one state update.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.update
import preset.BackgroundPreset

// Mode 0 applies the chosen preset; any other mode adds a custom color to the palette and selects it.
internal class ColorSelectionHandler(
    private val fragment: EditBackgroundFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(selection: Any?) {
        when (mode) {
            0 -> {
                // A null selection is allowed here and clears selectedPreset.
                val preset = selection as BackgroundPreset?
                val viewModel = fragment.getViewModel()
                viewModel.state.update { it.copy(selectedPreset = preset) }
                viewModel.applyBackground()
            }
            else -> {
                // A null or non-String selection throws on this cast.
                val colorHex = selection as String
                val viewModel = fragment.getViewModel()
                // A selection of "FF0000" becomes "#FF0000".
                val hex = "#$colorHex"
                val state = viewModel.state
                val backgrounds = state.value.backgrounds
                // With no backgrounds list or no ColorPalette in it, nothing is updated and
                // applyBackground is not called.
                if (backgrounds != null) {
                    val palette = backgrounds.filterIsInstance<ColorPalette>().firstOrNull()
                    if (palette != null) {
                        val index = backgrounds.indexOf(palette)
                        val colors = palette.colors.toMutableList()
                        colors.add(hex)
                        // distinct keeps the first copy of each color, so adding one already
                        // present leaves the list as it was: [#FFF, #000] plus #FFF stays [#FFF,
                        // #000].
                        val updatedPalette = ColorPalette(palette.name, colors.distinct())
                        val updatedBackgrounds = backgrounds.toMutableList()
                        updatedBackgrounds[index] = updatedPalette
                        state.update {
                            // Clearing selectedPreset here leaves the custom color as the only
                            // selection.
                            it.copy(
                                backgrounds = updatedBackgrounds,
                                selectedColor = Pair(updatedPalette, hex),
                                selectedPreset = null,
                            )
                        }
                        viewModel.applyBackground()
                    }
                }
            }
        }
    }
}
