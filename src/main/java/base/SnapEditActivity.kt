package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * Base of the screens that edit with one view model; each screen hands its view model out here.
 */
abstract class SnapEditActivity : AppCompatActivity() {
    abstract fun getViewModel(): ViewModel
}
