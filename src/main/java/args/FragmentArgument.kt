package args

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in its arguments under [key]; writing it puts the new value there, so
 * it lasts as long as the arguments do.
 */
fun <T> argument(key: String): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.arguments?.get(key) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: bundleOf().also { thisRef.arguments = it }
        arguments.putAll(bundleOf(key to value))
    }
}
