package paths

import java.io.File

/** Paths of template images. */
object PathUtils {
    /** True when [path] is no file on this device, so the image must first be copied into the template's cache. */
    fun needsResolution(path: String): Boolean = !File(path).exists()
}
