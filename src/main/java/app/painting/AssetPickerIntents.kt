package app.painting

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

/** Intents that open the asset picker (AssetPickerActivity) with its config and an optional template. */
object AssetPickerIntents {

    @JvmStatic
    fun createIntent(context: Context, config: AssetPickerConfig, template: Parcelable?): Intent =
        Intent(context, AssetPickerActivity::class.java)
            .putExtra("config", config)
            .putExtra("template", template)
}
