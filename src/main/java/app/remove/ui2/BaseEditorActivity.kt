package app.remove.ui2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.remove.scan.ImageProcessor
import calsatro.TabCallbacks
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ixvelio.app.remove.customview.EditorBottomBar

/**
 * Base for editor screens: subclasses supply the view model and bottom bar, and onEditorReady runs
 * each time the view model's state emits.
 */
abstract class BaseEditorActivity : BaseActivity() {
    abstract override val viewModel: EditorViewModel
    abstract override val bottomBar: EditorBottomBar

    /** Launches the screen that a result is handed on to (see returnResult). */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    init {
        // The lazy value created here is never read.
        lazy(LazyThreadSafetyMode.NONE) { bottomBar }
    }

    /** Holds the image the screen opened on, for the view model to read. */
    private val imageProcessor: ImageProcessor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The photo of the "uri" extra becomes the source before the view model is made; a screen
        // opened for a result (PickupStateHandler leaves the extra out) works on the picker's copy.
        val pickerCopy = File(ImageProcessor.editingImagePath())
        (intent.getParcelableExtra<Uri>("uri") ?: Uri.fromFile(pickerCopy).takeIf { pickerCopy.exists() })?.let { imageProcessor.setSource(it) }
        super.onCreate(savedInstanceState)
        // Collection is tied to this activity's lifecycle, so onEditorReady is not called after
        // the activity is gone.
        lifecycleScope.launch(block = stateCollector(this@BaseEditorActivity))
    }

    fun setupBottomBar(bar: EditorBottomBar, @StringRes titleRes: Int) {
        ViewCompat.setElevation(bar, 0f)
        // Newlines in the title string become spaces so the bar shows it on one line.
        bar.setTitle(getString(titleRes).replace("\n", " "))
        bar.callbacks = object : TabCallbacks {
            override fun onClose() { onBackPressedDispatcher.onBackPressed() }
            override fun onConfirm() { saveCroppedImage() }
            override fun onApply() {}
        }
    }

    fun returnResult(resultUri: Uri, service: String?) {
        // When the screen was opened with a "uri" extra, the result is handed on from there;
        // otherwise the URI and service go back to the caller as the activity result.
        val originalUri = this@BaseEditorActivity.intent.getParcelableExtra<Uri>("uri")
        if (originalUri != null) {
            com.facebook.f_2.w(this@BaseEditorActivity, originalUri, service, resultLauncher, resultUri)
        } else {
            val resultIntent = Intent().apply {
                putExtra("uri", resultUri)
                putExtra("service", service)
            }
            this@BaseEditorActivity.setResult(Activity.RESULT_OK, resultIntent)
        }
        // Finishes in both branches, so the editor always closes after returning a result.
        this@BaseEditorActivity.finish()
    }

    open fun onSetup() {}

    /** Saves the edited image; the done button of the bottom bar calls it. */
    open fun saveCroppedImage() {}

    open fun onEditorReady() {}

}
