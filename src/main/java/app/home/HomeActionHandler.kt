/*
 * Routes one callback value from the home screen to HomeActions, according to the kind fixed at
 * construction. Kinds 0 to 2 treat the value as a deeplink string for onBannerClicked. Kinds 3 and
 * 4 treat it as a confirmation flag that opens the video enhancer or a photo picker. Every other
 * kind treats it as a SnapService whose service goes to handleServiceClick. The value is cast
 * without a check, so a value of the wrong type throws ClassCastException.
 */
package app.home

import android.content.Intent
import media2.AssetType
import app.painting.AssetPickerIntents
import app.dialog.binding.SnapService
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType

class HomeActionHandler(private val host: HomeActions, private val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                val deeplink = p1 as String
                host.onBannerClicked(deeplink)
            }

            1 -> {
                val deeplink = p1 as String
                host.onBannerClicked(deeplink)
            }

            2 -> {
                val deeplink = p1 as String
                host.onBannerClicked(deeplink)
            }

            3 -> {
                val confirmed = p1 as Boolean
                // Only a true flag acts; false leaves the screen as it is.
                if (confirmed) {
                    host.activity.openVideoEnhancer()
                }
            }

            4 -> {
                val confirmed = p1 as Boolean
                if (confirmed) {
                    val requestCode = 0 // AssetPickerActivity.REQUEST_CODE
                    val activity: HomeComposeActivity = host.activity
                    // The picker is set up under the "photo_collage" name for photos with
                    // SelectionType.Multiple(2, 9), and no extra value is passed as the third
                    // argument.
                    val selectionType = SelectionType.Multiple(2, 9)
                    val assetType = AssetType.PHOTO
                    val intent: Intent = AssetPickerIntents.createIntent(activity,
                        AssetPickerConfig("photo_collage", assetType, selectionType, true, false), null)
                    // The picker is started with startActivity and not for a result, so no
                    // selection comes back to this activity through onActivityResult.
                    host.activity.startActivity(intent)
                }
            }

            5 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            6 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            7 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            8 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            9 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            10 -> {
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }

            else -> {
                // Kinds 5 and up, including any value above 10, all pass the selected service with
                // a null second argument.
                val selected = p1 as SnapService
                val service = selected.service
                host.handleServiceClick(service, null)
            }
        }
    }
}
