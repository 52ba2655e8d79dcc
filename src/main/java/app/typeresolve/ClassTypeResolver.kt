/*
 * Builds a serializer for a generic class from its type arguments. Each argument's serializer is
 * resolved against an empty module, and the resulting list goes to the library's parametrized
 * lookup for the classifier. The two companion instances differ only in whether the result is made
 * nullable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.typeresolve

import kotlinx.serialization.builtins.nullable
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlinx.serialization.modules.EmptySerializersModule

internal class ClassTypeResolver(private val mode: Int) : (KClass<*>, List<*>) -> Any? {
    override fun invoke(
        classifier: KClass<*>,
        arguments: List<*>
    ): Any? {
        // The !! throws a NullPointerException if no serializer list comes back.
        val serializers = EmptySerializersModule().serializersForParameters(arguments as List<KType>, true)!!
        // The lambda reads the first argument, so an empty arguments list throws
        // IndexOutOfBoundsException if the lookup calls it.
        val value = (classifier as KClass<Any>).parametrizedSerializerOrNull(serializers) { (arguments[0] as KType).classifier }
        // Mode 0 returns the serializer as is, any other mode its nullable form
        return if (mode == 0) value else value?.let { it.nullable }
    }

    companion object {
        @JvmField
        val FOR_CLASS_OR_NULL = ClassTypeResolver(0)

        @JvmField
        val NULLABLE_FOR_CLASS_OR_NULL = ClassTypeResolver(1)
    }
}
