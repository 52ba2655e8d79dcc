/*
 * Handles the outcome of an image picker launch started from HomeActions: the Boolean argument
 * says whether to continue, and false does nothing. Variant 0 opens the templates screen with
 * `target` as the category id, which may be null. Any other variant treats `target` as the service
 * name. It opens either the asset picker or the older image picker, chosen by a remote boolean
 * flag.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import media2.AssetType as MediaType
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.templates.TemplatesActivity

class ServiceLaunchCallback(
    @JvmField val actions: HomeActions,
    @JvmField val target: String?,
    @JvmField val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(grantedArg: Any?): Any? {
        val granted = grantedArg as Boolean
        when (variant) {
            0 -> {
                if (granted) {
                    val context: Context = actions.activity
                    val intent = Intent(context, TemplatesActivity::class.java)
                    intent.putExtra("category_id", target)
                    context.startActivity(intent)
                }
                return Unit
            }
            else -> {
                if (granted) {
                    val context: Context = actions.activity
                    // Throws NullPointerException if this variant was built with a null target;
                    // HomeActions passes the non-null service name here.
                    val service: String = target!!
                    if (app.remove.scan.RemoteConfigManager.getBoolean("IS_NEW_ASSET_PICKER_ENABLED")) {
                        val selection = SelectionType.Single
                        val mediaType = MediaType.PHOTO
                        // Cropping is allowed for every service except "enhance_image"; selection
                        // is always a single photo.
                        val allowCrop = service != "enhance_image"
                        val config = AssetPickerConfig(service, mediaType, selection, allowCrop, false)
                        // The asset picker activity is addressed by class name and receives the
                        // config plus an explicit null template.
                        val intent = Intent().setClassName(context, "ixvelio.app.remove.screen.picker.ui.AssetPickerActivity")
                        intent.putExtra("config", config)
                        intent.putExtra("template", null as Parcelable?)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, ImagePickerActivity::class.java)
                        intent.putExtra("FEATURE", service)
                        intent.putExtra("SHOULD_SEND_RESULT", false)
                        context.startActivity(intent)
                    }
                }
                return Unit
            }
        }
    }
}
