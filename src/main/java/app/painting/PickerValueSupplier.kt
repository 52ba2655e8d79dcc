/*
 * Computes AssetPickerViewModel's three lazy values: the picker config (kind 0), the matching
 * ServiceItem (kind 1) and demo assets (any other kind). Kinds 1 and above read f2.config, so they
 * depend on the kind-0 value.
 */
package app.painting

import android.net.Uri
import app.args.FragmentArgs
import app.remove.service.ServiceItem
import app.remove.scan.RemoteConfigManager
import media2.AssetType
import media2.MediaAsset
import media2.MediaType
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType

internal class PickerValueSupplier(private val kind: Int, private val f2: AssetPickerViewModel) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // A saved "config" wins. Only when it is absent is a config derived from "service".
            val savedState = f2.savedStateHandle.get<AssetPickerConfig?>("config")
            savedState ?: run {
                val service = f2.savedStateHandle.get<String?>("service").orEmpty()
                // photo_collage gets a Multiple(2, 9) photo selection and enhance_video a single
                // video. Any other service, including a missing one, gets a single photo.
                when (service) {
                    "photo_collage" -> AssetPickerConfig("photo_collage", AssetType.PHOTO, SelectionType.Multiple(2, 9), true, false)
                    "enhance_video" -> AssetPickerConfig("enhance_video", AssetType.VIDEO, SelectionType.Single, true, false)
                    else -> AssetPickerConfig(service, AssetType.PHOTO, SelectionType.Single, true, false)
                }
            }
        }

        1 -> {
            // Every cached remote-config entry is wrapped as a ServiceItem. The first whose id
            // equals config.service is returned, or null.
            val galtaVikConfig = RemoteConfigManager.cache().map { ServiceItem(it.service) }
            galtaVikConfig.firstOrNull { f2.config.service == it.id }
        }

        else -> {
            // Each suggested image id becomes an android.resource URI, and the hash of that id is
            // used as the asset id.
            val ids = FragmentArgs.getSuggestedImages(f2.config.service)
            ids.map { id ->
                val resourceUri = Uri.Builder().scheme("android.resource").authority("ixvelio.app.remove").appendEncodedPath(id.toString()).build()
                MediaAsset(id.hashCode().toLong(), resourceUri, null, null, null, MediaType.PHOTO, true)
            }
        }
    }
}
