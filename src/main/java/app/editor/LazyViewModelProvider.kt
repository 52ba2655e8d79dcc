package app.editor

import app.repository.SnapBGRepository
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * sourceId 0 resolves the repository; any other value yields the editor view model bound to this
 * activity's store.
 */
class LazyViewModelProvider(
    private val activity: MainEditorActivity,
    private val sourceId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (sourceId) {
            0 -> com.facebook.appevents.o_2.q(activity).get(
                SnapBGRepository::class,
                null,
                null,
            )
            else -> com.facebook.internal.q0.j0(
                EditorViewModel::class,
                activity.viewModelStore,
                null,
                activity.defaultViewModelCreationExtras,
                null,
                com.facebook.appevents.o_2.q(activity),
                null,
            )
        }
    }
}
