package ys

import kotlin.collections.toList as collectionsToList
import kotlin.reflect.KClass

open class DefinitionParameters(
    @JvmField val values: List<Any?>
) {
    /** Returns the first non-null value accepted by [clazz], or null when none matches. */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Any> firstOfClass(clazz: KClass<*>): T? {
        for (obj in values) {
            // The null check follows the type test so a null entry is skipped even when the filter
            // would accept it; the cast is unchecked.
            if (clazz.isInstance(obj) && obj != null) return obj as T
        }
        return null
    }

    /**
     * Declared final so subclasses always render the same prefix followed by the value list.
     */
    final override fun toString(): String =
        "DefinitionParameters" + values.collectionsToList()
}
