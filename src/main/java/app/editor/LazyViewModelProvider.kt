/*
 * Lazily supplies one of two Koin-managed objects for MainEditorActivity, selected by sourceId.
 */
package app.editor

import app.repository.SnapBGRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.screen.editor.MainEditorActivity

class LazyViewModelProvider<T>(
    private val activity: MainEditorActivity,
    private val sourceId: Int,
) : () -> T {
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // Only sourceId 0 yields the repository from the activity's Koin scope. Every other value
        // resolves EditorViewModel against the activity's ViewModelStore, so repeated calls for
        // that store share one instance. The cast to T is unchecked and erased, so a wrong T fails
        // only where the caller uses the result.
        return when (sourceId) {
            0 -> activity.getKoinScope().get<SnapBGRepository>(
                SnapBGRepository::class,
                null,
                null,
            )
            else -> resolveViewModel(
                EditorViewModel::class,
                activity.viewModelStore,
                null,
                activity.defaultViewModelCreationExtras,
                null,
                activity.getKoinScope(),
                null,
            )
        } as T
    }
}
