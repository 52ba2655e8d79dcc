package app.resources

import android.content.Context
import app.common.loadBitmap
import ixvelio.app.remove.R

/** Context helpers the editor's jobs use. */
object ContextUtils {

    /** The backend's base URL (R.string.base_endpoint, ending in a slash). */
    @JvmStatic
    fun baseUrl(context: Context): String = context.getString(R.string.base_endpoint)

    /** The image at [uri] (a LUT's address or a local file), or null when unreadable. */
    @JvmStatic
    fun loadBitmap(context: Context, uri: android.net.Uri): Any? = context.loadBitmap(uri)
}
