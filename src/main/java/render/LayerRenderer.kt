/*
 * Forwards each drawing call straight to the editor's top-level functions of the same purpose,
 * with no state and no checks of its own. Nulls, failures and threading behave exactly as in the
 * function called, so a change of behaviour belongs there rather than here.
 */
package render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import app.melvovan.layer.OutlineMask
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * The layer editor's drawing helpers as TemplatePreviewRenderer names them; each member is the
 * top-level function of editor/menu it names.
 */
object LayerRenderer {
    fun drawTransformed(canvas: Canvas, bitmap: Bitmap, transformInfo: LayerTransformInfo) =
        editor.menu.drawTransformed(canvas, bitmap, transformInfo)

    /**
     * The target function is buildOutlineBitmap; whether and when onMask is called is up to it.
     */
    fun createOutlineBitmap(outline: LayerOutline, bitmap: Bitmap?, mask: OutlineMask?, onMask: (OutlineMask) -> Unit): Bitmap? =
        editor.menu.buildOutlineBitmap(outline, bitmap, mask, onMask)

    fun createShadowBitmap(shadow: LayerShadow, bitmap: Bitmap?): Bitmap? = editor.menu.buildShadowBitmap(shadow, bitmap)

    /**
     * Suspends for as long as the loader does; a null uri reaches it unchanged.
     */
    suspend fun loadUriBitmap(context: Context, uri: Uri?): Bitmap? = editor.menu.loadUriBitmap(context, uri)

    fun tintBitmap(bitmap: Bitmap, color: String?): Bitmap = editor.menu.tintBitmap(bitmap, color)

    /**
     * imageWidth is passed on untouched; any scaling by it happens in the called function.
     */
    fun renderTextBitmap(textItem: TextItem, context: Context, imageWidth: Int): Bitmap =
        editor.menu.renderTextBitmap(textItem, context, imageWidth)
}
