package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.ads2.AdsManager
import org.koin.android.ext.android.inject

/**
 * Base of the screens that edit with one view model; each screen hands its view model out here.
 */
abstract class SnapEditActivity : AppCompatActivity() {
    abstract fun getViewModel(): ViewModel

    private val adsManager: AdsManager by inject()

    fun getManager(): AdsManager = adsManager

    /** Whether the image being worked on is one of the app's bundled samples. */
    var isSampleImage = false
}
