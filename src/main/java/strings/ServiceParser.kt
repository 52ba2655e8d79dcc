package strings

import android.content.Context

/**
 * Looks up the app's string resources by the names the remote config gives.
 */
object ServiceParser {
    /** The string named [name], or null when the name is null or no such string exists. */
    @JvmStatic
    fun getStringByName(context: Context, name: String?): String? {
        if (name.isNullOrEmpty()) return null
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
