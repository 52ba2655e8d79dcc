package listeners

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/**
 * A dynamic link that could not be read is only logged; the screen goes on without it.
 */
class DynamicLinkFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.w(e, "dynamic link failed (%d)", kind)
    }
}
