/*
 * Finds a kotlinx.serialization serializer for a class, first from its compiled serializer and
 * otherwise from the built-in table. The file-level suppressions allow calls to library-internal
 * functions. Mode 0 returns the serializer as found; mode 1 wraps it as nullable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.typeresolve

import kotlinx.serialization.builtins.nullable
import kotlin.reflect.KClass
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.compiledSerializerImpl

internal class ClassDescriptorLookup(private val mode: Int) : (KClass<*>) -> Any? {
    override fun invoke(klass: KClass<*>): Any? {
        // Falls back to the built-in table when no compiled serializer exists
        val value = klass.compiledSerializerImpl() ?: klass.builtinSerializerOrNull()
        // Both modes return null when neither lookup finds a serializer.
        return if (mode == 0) value else value?.let { it.nullable }
    }

    companion object {
        @JvmField val LOOKUP_OR_NULL = ClassDescriptorLookup(0)

        @JvmField val NULLABLE_LOOKUP_OR_NULL = ClassDescriptorLookup(1)
    }
}
