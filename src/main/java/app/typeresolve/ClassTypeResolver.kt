package app.typeresolve

import app.util.CommonUtils
import app.util.TypeFilter
import lookup.SerializerLookup
import modules.SerializerModules

/**
 * Resolves a serializer for a classifier and its type arguments; only mode 0 returns the lookup
 * result unchanged, every other mode routes a found value through CommonUtils.ensureNotNull.
 */
internal class ClassTypeResolver(private val mode: Int) : (TypeFilter, List<*>) -> Any? {
    override fun invoke(
        classifier: TypeFilter,
        arguments: List<*>
    ): Any? {
        // The double-bang makes any null from the argument lookup throw here, before the class
        // lookup runs.
        val serializers = SerializerLookup.serializersForTypes(SerializerModules.EMPTY, arguments, true)!!
        val value = SerializerLookup.serializerForClass(classifier, arguments, serializers)
        // Mode 0 returns the serializer as is, any other mode its nullable form
        return if (mode == 0) value else value?.let { CommonUtils.ensureNotNull(it) }
    }

    companion object {
        @JvmField
        val FOR_CLASS_OR_NULL = ClassTypeResolver(0)

        @JvmField
        val NULLABLE_FOR_CLASS_OR_NULL = ClassTypeResolver(1)
    }
}
