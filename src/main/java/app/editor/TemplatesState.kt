package app.editor

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/** The editor's template strip: loading, failed, or the categories with their templates. */
sealed class TemplatesState

/** The categories are being asked for. */
object LoadingTemplates : TemplatesState()

/** The request failed; the strip offers a retry. */
object LoadFailedTemplates : TemplatesState()

/** The categories from the backend, in its order. */
data class LoadedTemplatesList(val categories: List<MelvoVanHomeTemplateCategory>) : TemplatesState()
