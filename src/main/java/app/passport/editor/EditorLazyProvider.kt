/*
 * Resolves one of two dependencies from the activity by index: 0 returns the EditorService from
 * Koin's get, and any other index returns the activity's PassportEditorViewModel.
 */
package app.passport.editor

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.insertlayer.sheet.EditorViewModel as EditorService
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity

internal class EditorLazyProvider(private val activity: NorviTraEditorActivity, private val index: Int) {

    operator fun invoke(): Any = when(index) {
        0 -> activity.get<EditorService>()
        else -> activity.getViewModel<PassportEditorViewModel>()
    }

}
