package app.melrotia

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The view model of the fragment's activity, shared with it (koin). */
inline fun <reified T : ViewModel> Fragment.bindActivityViewModel(): Lazy<T> = activityViewModel<T>()

/** A Parcelable argument of the fragment, read when first used; null when missing. */
@Suppress("DEPRECATION")
fun <T : Parcelable> Fragment.args(key: String): Lazy<T?> = lazy(LazyThreadSafetyMode.NONE) { arguments?.getParcelable<T>(key) }
