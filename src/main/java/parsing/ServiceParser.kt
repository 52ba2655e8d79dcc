package parsing

import android.content.res.Resources
import app.dialog.binding.SnapService
import app.remove.scan.RemoteConfigManager

/**
 * Turns a service id (as routes and preferences carry it) back into the app's service.
 */
object ServiceParser {
    /** The configured service whose id is [id], or null when none has it. */
    @JvmStatic
    fun parse(id: String): SnapService? = RemoteConfigManager.cache().firstOrNull { it.service == id }

    /** The text of the raw resource [id] (a bundled JSON file), read whole as UTF-8. */
    @JvmStatic
    fun readRawResource(resources: Resources, id: Int): String =
        resources.openRawResource(id).bufferedReader().use { it.readText() }
}
