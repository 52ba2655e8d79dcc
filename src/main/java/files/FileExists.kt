package files

import java.io.File

/** Whether a file is at this path. */
fun isFileExists(path: String): Boolean = File(path).exists()
