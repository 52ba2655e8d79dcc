package app.resources

import android.content.Context
import ixvelio.app.remove.R

/** Context helpers the editor's jobs use. */
object ContextUtils {

    /** The backend's base URL (R.string.base_endpoint, ending in a slash). */
    @JvmStatic
    fun baseUrl(context: Context): String = context.getString(R.string.base_endpoint)
}
