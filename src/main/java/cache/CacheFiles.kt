package cache

import va.AppContext
import java.io.File

/** Files in the app's cache directory, such as rendered template thumbnails. */
object CacheFiles {
    fun cacheFileOf(name: String): File = File(AppContext.get().cacheDir, name)
}

/** The cache file of a template thumbnail. */
fun thumbnailCacheFile(name: String): File = CacheFiles.cacheFileOf(name)
