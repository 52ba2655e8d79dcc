/*
 * Holds the add-text editor's state: a fixed list of font choices, a palette of colour strings,
 * and one TextStyleState seeded from the EditorTextStyle saved under "text_style". Every setter
 * and toggle replaces that state with a modified copy through update, and textStyle exposes it
 * read-only. submit packs the text and the current style into an Intent and hands it to doneEvent
 * for the screen to collect.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R

class AddTextViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Emits the font list once; stateIn starts it when the first collector arrives and stops it 5
     * seconds after the last one leaves, and collectors see emptyList until that single emission
     * lands.
     */
    val uiState: StateFlow<List<FontItem>> = flow {
        emit(
            listOf(
                TextStyles.defaultStyle,
                FontItem(R.font.plusjakartasans_semi_bold),
                FontItem(R.font.plusjakartasans_regular),
                FontItem(R.font.bungeeoutline_regular),
                FontItem(R.font.bungeeshade_regular),
                FontItem(R.font.cherrybombone_regular),
                FontItem(R.font.icielalbra_lightitalic),
                FontItem(R.font.foldit_variablefont_wght),
                FontItem(R.font.robotomono_regular),
                FontItem(R.font.greatvibes_regular),
                FontItem(R.font.electrolize_regular),
                FontItem(R.font.neonderthaw_regular),
                FontItem(R.font.mansalva_regular),
                FontItem(R.font.sedgwickave_regular),
                FontItem(R.font.vt323_regular),
                FontItem(R.font.poppinsvn_600),
                FontItem(R.font.svn_bestagrach),
                FontItem(R.font.svn_canopee),
                FontItem(R.font.svn_gotham_black_italic),
                FontItem(R.font.svn_lostar),
                FontItem(R.font.utm_aptima),
                FontItem(R.font.svn_helga),
                FontItem(R.font.svn_moon_earth),
                FontItem(R.font.windsong_regular),
            ),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )

    /**
     * requireNotNull throws IllegalArgumentException when the screen was opened without a
     * "text_style" entry, so the view model cannot be built without one.
     */
    val styleState = MutableStateFlow(
        TextStyleState(requireNotNull(savedStateHandle.get<EditorTextStyle>("text_style"))),
    )

    /**
     * Writes the given TextAlignment into textAlignment only; the font itself is changed through
     * setFont.
     */
    fun setFontFamily(family: TextAlignment) {
        // update retries the lambda until its compare-and-set succeeds, so each copy lambda here
        // must stay free of side effects.
        styleState.update { it.copy(textAlignment = family) }
    }

    fun setText(text: String?) {
        styleState.update { it.copy(text = text) }
    }

    fun setShadowColor(color: String?) {
        styleState.update { it.copy(shadowColor = color) }
    }

    fun setStrokeColor(color: String?) {
        styleState.update { it.copy(strokeColor = color) }
    }

    /** The colours the colour rows offer. */
    val colors: List<String> get() = paletteColors

    fun setTextColor(color: String) {
        styleState.update { it.copy(textColor = color) }
    }

    val textStyle: StateFlow<TextStyleState> get() = styleState

    /**
     * With no replay and room for one buffered value, tryEmit in submit returns at once; the
     * Intent is dropped if nobody is collecting or the single slot is already full.
     */
    val doneEvent = MutableSharedFlow<Intent>(extraBufferCapacity = 1)

    fun setFont(font: Int) = styleState.update { it.copy(fontId = font) }

    /**
     * toInt truncates toward zero, so a slider value of 2.7 stores 2 and -1.5 stores -1;
     * setLineHeight converts the same way.
     */
    fun setSpacing(value: Float) = styleState.update { it.copy(letterSpacing = value.toInt()) }

    fun setLineHeight(value: Float) = styleState.update { it.copy(lineHeight = value.toInt()) }

    fun setTextOpacity(value: Float) = styleState.update { it.copy(textOpacity = value) }

    /**
     * Each toggle flips the flag read from the current value inside update, so two quick calls
     * cancel each other out.
     */
    fun toggleBold() = styleState.update { it.copy(isBold = !it.isBold) }

    fun toggleItalic() = styleState.update { it.copy(isItalic = !it.isItalic) }

    fun toggleUnderline() = styleState.update { it.copy(isUnderline = !it.isUnderline) }

    fun toggleStrikeThrough() = styleState.update { it.copy(isStrikeThrough = !it.isStrikeThrough) }

    fun setStrokeOpacity(value: Float) = styleState.update { it.copy(strokeOpacity = value) }

    fun setStrokeWidth(value: Float) = styleState.update { it.copy(strokeSize = value) }

    fun setShadowOpacity(value: Float) = styleState.update { it.copy(shadowOpacity = value) }

    fun setShadowBlur(value: Float) = styleState.update { it.copy(shadowBlur = value) }

    fun setShadowAngle(value: Float) = styleState.update { it.copy(shadowAngle = value) }

    fun setShadowDistance(value: Float) = styleState.update { it.copy(shadowDistance = value) }

    /** Sends the entered text and the edited style, under the id of the style the screen opened with. */
    fun submit(text: String) {
        // Read again only for its id; every other field of the result comes from the current
        // styleState.
        val original = requireNotNull(savedStateHandle.get<EditorTextStyle>("text_style"))
        val s = styleState.value
        // Arguments are positional, so their order must follow the EditorTextStyle constructor
        // exactly; two swapped fields of the same type would still compile.
        val style = EditorTextStyle(
            original.id, s.fontId, s.textColor, s.letterSpacing, s.lineHeight, s.textAlignment, s.isBold, s.isItalic,
            s.isUnderline, s.isStrikeThrough, s.textOpacity, s.strokeColor, s.strokeOpacity, s.strokeSize, s.shadowColor,
            s.shadowOpacity, s.shadowBlur, s.shadowAngle, s.shadowDistance,
        )
        // The entered text travels under "text_value", apart from styleState.text, which is not
        // copied into the style; the style goes back under "text_style", the key it was read from.
        doneEvent.tryEmit(Intent().putExtra("text_value", text).putExtra("text_style", style))
    }

    companion object {

        /**
         * A getter, so each read builds a fresh list; the index comments match list positions 0 to
         * 19.
         */
        val paletteColors: List<String>
            get() = listOf(
                "#000000", // 0 - Black
                "#FFFFFF", // 1 - White
                "#967BB6", // 2 - Light Purple
                "#9B4F96", // 3 - Purple
                "#DA70D6", // 4 - Orchid
                "#FFC0CB", // 5 - Pink
                "#FFDAB9", // 6 - Peach Puff
                "#FF7F50", // 7 - Coral
                "#FFA07A", // 8 - Light Salmon
                "#FFD700", // 9 - Gold
                "#FFFF00", // 10 - Yellow
                "#7FFF00", // 11 - Chartreuse
                "#00FF00", // 12 - Lime
                "#008000", // 13 - Green
                "#008080", // 14 - Teal
                "#0000FF", // 15 - Blue
                "#4B0082", // 16 - Indigo
                "#DDA0DD", // 17 - Plum
                "#FF0000", // 18 - Red
                "#5E17EB", // 19 - Violet
            )
    }
}
