/*
 * One font choice: resource id, preview text, and size in sp.
 */
package ixvelio.app.remove.screen.editor.addtext

data class FontItem(
    val font: Int,
    val text: String = "Aa",
    val fontSize: Float = 24f,
)
