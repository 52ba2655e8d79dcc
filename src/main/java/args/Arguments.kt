/*
 * A fragment property delegate backed by the fragment's arguments Bundle. Reads fall back to the
 * default when the key is absent.
 */
package args

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment property kept in its arguments under key; default while none is stored. */
fun <T> argument(default: T, key: String): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    // containsKey decides the result, so a key stored with a null value returns null, not the
    // default.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        if (thisRef.arguments?.containsKey(key) == true) thisRef.requireArguments().get(key) as T else default

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Attaches a new Bundle when the fragment has no arguments yet, so the written value is
        // kept.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        args.putAll(bundleOf(key to value))
    }
}
