/*
 * Routes the AssetPickerActivity callbacks through one class, picking the branch by `kind`. It
 * handles permission results, the loading flag, the collage hand-off, the choice of permission
 * option and a picked asset. Kinds 0 and 4 share the same body. Kind 3 builds a kind-4 instance,
 * so a permission result passes through that shared body. Every branch returns Unit.
 */
package app.painting

import android.content.Intent
import android.os.Bundle
import java.util.ArrayList
import media2.MediaAsset
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.picker.PermissionOption
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

internal class AssetPickerActivityCallbacks(private val kind: Int, private val f2: AssetPickerActivity) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                // A true result means access was granted, so albums are loaded. The permission UI
                // is dismissed in both cases.
                val hasShown = p1 as Boolean
                f2.permissionHandler.dismiss()
                if (hasShown) {
                    f2.viewModel.loadAlbums()
                }
            }
            1 -> {
                (p1 as Boolean)
                val viewModel = f2.viewModel
                // The Boolean's value is ignored; any call turns loading on.
                viewModel.loadingState.update { true }
            }
            2 -> {
                (p1 as Boolean)
                f2.viewModel.uiStateFlow.value.service?.let { service ->
                    service.id?.let { serviceId ->
                        val ids = f2.viewModel.selectedAssetsState.value.map { asset -> asset.uri }
                        val pickupStateHandler = f2.pickupStateHandler.value
                        // Only the collage service gets a launch. Other services, or a missing
                        // service or id, do nothing here.
                        if (serviceId != "photo_collage") {
                            return@let
                        }
                        // The intent extra needs an ArrayList, so the URIs of the selected assets
                        // are copied into one in selection order.
                        pickupStateHandler.launchIntent(Intent(pickupStateHandler.activity, MineBexActivity::class.java).putParcelableArrayListExtra("uris", ArrayList(ids)))
                    }
                }
            }
            3 -> {
                val pickupStatus = p1 as PermissionOption
                when (pickupStatus.ordinal) {
                    // Ordinal 0 requests the permission. The kind-4 callback dismisses the dialog
                    // and loads albums once access is granted.
                    0 -> f2.permissionHandler.request(AssetPickerActivityCallbacks(4, f2), false)
                    // Ordinal 1 sends the user to settings. Any other ordinal throws.
                    1 -> f2.permissionHandler.openSettings()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                val hasShown = p1 as Boolean
                f2.permissionHandler.dismiss()
                if (hasShown) {
                    f2.viewModel.loadAlbums()
                }
            }
            else -> {
                val asset = p1 as MediaAsset
                f2.onAssetPicked(asset)
                // The event is logged only after the pick has been handed on, and it carries an
                // empty Bundle.
                Firebase.analytics.logEvent("IMAGE_PICKER_GALLERY", Bundle())
            }
        }
        return unit
    }
}
