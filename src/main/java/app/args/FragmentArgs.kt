package app.args

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Base of a screen's input arguments. Its companion reads a fragment's arguments as properties.
 */
abstract class FragmentArgs {
    companion object {
        /** Reads the argument under key, or the default when the fragment has none. */
        @Suppress("UNCHECKED_CAST")
        fun <T> argument(default: T, key: String): ReadOnlyProperty<Fragment, T> =
            ReadOnlyProperty { fragment, _ -> (fragment.arguments?.get(key) as T?) ?: default }

        /**
         * Sample images the picker suggests for a service: resource paths from remote config
         * ("SUGGESTED_IMAGES_<SERVICE>"), none when it gives none.
         */
        fun getSuggestedImages(service: String): List<String> =
            app.remove.scan.RemoteConfigManager.getObject(Array<String>::class.java, "SUGGESTED_IMAGES_" + service.uppercase())
                ?.toList().orEmpty()
    }
}
