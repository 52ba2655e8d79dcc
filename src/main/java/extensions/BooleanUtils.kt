package extensions

/** A nullable flag as false when unset (TemplatePreviewRenderer). */
object BooleanUtils {
    fun orFalse(value: Boolean?): Boolean = value ?: false
}
