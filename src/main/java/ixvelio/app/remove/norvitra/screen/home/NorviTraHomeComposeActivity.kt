package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.norvitra.ui.ActivityResultHandler
import app.norvitra.ui.HomeViewModelLazy
import app.norvitra.ui.NorviTraHomeViewModel
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/**
 * The passport maker's home: a country template is chosen (onTemplateSelected), then a photo is
 * picked and its background removed (NorviTraRemoveBackgroundActivity) before the editor preview.
 */
class NorviTraHomeComposeActivity : BaseActivity() {
    /** The chosen country template; the flow after the pick needs it. */
    var template: PassportTemplate? = null

    /** The country templates to choose from, loaded when the screen is created. */
    val homeViewModel: NorviTraHomeViewModel by lazy { HomeViewModelLazy(this, 1)() as NorviTraHomeViewModel }

    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    val removeBgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        template = intent.getParcelableExtra("KEY_TEMPLATE")
        homeViewModel.loadTemplates()
    }

    fun onTemplateSelected(template: PassportTemplate) {
        this.template = template
        val pickIntent = Intent(this, ImagePickerActivity::class.java)
            .putExtra("FEATURE", "passport_maker")
            .putExtra("SHOULD_SEND_RESULT", true)
        pickImageLauncher.launch(pickIntent)
    }

    fun openRemoveBackground(uri: Uri?) {
        removeBgLauncher.launch(
            Intent(this, NorviTraRemoveBackgroundActivity::class.java)
                .setData(uri)
                .putExtra("template", template)
        )
    }

    companion object {
        const val STABLE = 0
    }
}
