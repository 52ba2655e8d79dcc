package app.remove.setting

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import timber.log.Timber

/**
 * Called when the privacy options form closes; an error means the form could not be shown.
 */
class UndoSnapshot : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) Timber.w(formError.message)
    }
}
