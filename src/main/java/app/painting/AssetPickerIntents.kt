package app.painting

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig

/** Intents that open the asset picker (AssetPickerActivity) with its config and an optional template. */
object AssetPickerIntents {

    @JvmStatic
    fun createIntent(context: Context, config: AssetPickerConfig, template: Parcelable?): Intent =
        // Named, not referenced: the picker screen is not in the build yet.
        Intent().setClassName(context, "ixvelio.app.remove.screen.picker.ui.AssetPickerActivity")
            .putExtra("config", config)
            .putExtra("template", template)
}
