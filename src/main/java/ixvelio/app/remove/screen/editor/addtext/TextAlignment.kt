/*
 * The horizontal alignment a text style can carry: left, centre or right.
 */
package ixvelio.app.remove.screen.editor.addtext

enum class TextAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
