package files

import java.io.File

/** Deletes the file; false when there was none to delete. */
fun deleteFile(file: File): Boolean = file.delete()
