/*
 * Holds one flat copy of every text style value, so the screen can change fields with copy. The
 * secondary constructor fills it from an EditorTextStyle and leaves text null.
 */
package ixvelio.app.remove.screen.editor.addtext

/**
 * The text and style being edited on the text input screen; it starts from the style it was
 * opened with.
 */
data class TextStyleState(
    val fontId: Int,
    val textColor: String?,
    val letterSpacing: Int,
    val lineHeight: Int,
    val textAlignment: TextAlignment,
    val isBold: Boolean,
    val isItalic: Boolean,
    val isUnderline: Boolean,
    val isStrikeThrough: Boolean,
    val textOpacity: Float,
    val strokeColor: String?,
    val strokeOpacity: Float,
    val strokeSize: Float,
    val shadowColor: String?,
    val shadowOpacity: Float,
    val shadowBlur: Float,
    val shadowAngle: Float,
    val shadowDistance: Float,
    val text: String? = null,
) {
    /**
     * Arguments are positional: spacing goes to letterSpacing and selectedFont to fontId.
     * Reordering the run of same-typed Float fields would still compile but swap values silently.
     */
    constructor(style: EditorTextStyle) : this(
        style.selectedFont,
        style.textColor,
        style.spacing,
        style.lineHeight,
        style.textAlignment,
        style.isBold,
        style.isItalic,
        style.isUnderline,
        style.isStrikeThrough,
        style.textOpacity,
        style.strokeColor,
        style.strokeOpacity,
        style.strokeSize,
        style.shadowColor,
        style.shadowOpacity,
        style.shadowBlur,
        style.shadowAngle,
        style.shadowDistance,
    )
}
