package app.typeresolve

import app.util.CommonUtils
import app.util.TypeFilter
import builtins.BuiltinSerializers
import builtins.PlanCollector

/**
 * Mode selects the same split as ClassTypeResolver: 0 keeps the result as found, other modes wrap
 * a non-null result.
 */
internal class ClassDescriptorLookup(private val mode: Int) : (TypeFilter) -> Any? {
    override fun invoke(klass: TypeFilter): Any? {
        // Falls back to the built-in table when no compiled serializer exists
        val value = PlanCollector.compiledSerializer(klass) ?: BuiltinSerializers.BY_CLASS[klass]
        // A missing class in both sources yields null in every mode.
        return if (mode == 0) value else value?.let { CommonUtils.ensureNotNull(it) }
    }

    companion object {
        @JvmField val LOOKUP_OR_NULL = ClassDescriptorLookup(0)

        @JvmField val NULLABLE_LOOKUP_OR_NULL = ClassDescriptorLookup(1)
    }
}
