/*
 * Supplies editor dependencies from the activity's Koin scope as a function returning Any?, so
 * callers cast the result. Kind 0 fetches the EditorService binding directly. Other kinds go
 * through resolveViewModel with the activity's ViewModelStore and default creation extras, so each
 * view model lives as long as that store.
 */
package editor.actions

import app.insertlayer.sheet.EditorViewModel as EditorService
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

/**
 * Resolves the editor's dependencies: kind 0 the injected service, kind 1 and others the view models.
 */
@OptIn(KoinInternalApi::class)
class ViewModelProviderInit(
    private val owner: LayerEditorActivity,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> owner.getKoinScope().get(EditorService::class, null, null)
        1 -> {
            val viewModelStore = owner.viewModelStore
            val creationExtras = owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            // With a null key, the view model is keyed by its class, so repeated calls on the same
            // store return the same TemplateEditorViewModel instance.
            resolveViewModel(
                TemplateEditorViewModel::class, viewModelStore, null, creationExtras, null, scope, null
            )
        }
        else -> {
            val viewModelStore = owner.viewModelStore
            val creationExtras = owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            resolveViewModel(
                BackgroundGenerationSubmitter::class, viewModelStore, null, creationExtras, null, scope, null
            )
        }
    }
}
