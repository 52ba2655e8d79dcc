package screens

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.error.ErrorState
import app.remove.ui2.BaseActivity
import app.remove.ui2.RemoveViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** What a screen fragment does for its host: title, view model, events and back. */
interface ScreenContract {
    fun setTitle(withTitle: String, showDialog: Boolean)

    /** The fragment's own view model from Koin, for screens that don't name another one. */
    fun createViewModel(owner: Fragment): RemoveViewModel = owner.getViewModel()

    /** An error event (alone or with its retry request) goes to the host activity's error dialogs. */
    fun handleEvent(event: Any?) {
        val error = (if (event is Pair<*, *>) event.first else event) as? ErrorState ?: return
        ((this as Fragment).activity as? BaseActivity)?.handleErrorState(error)
    }

    /** Back leaves the screen: the callback steps aside and hands the press on. */
    fun onBackPressedCallback(): OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            (this@ScreenContract as Fragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
