package ixvelio.app.remove.melvovan.screen.editor.main.preview.strings

/** Messages of the screens' view-binding guards. */
object PreviewStrings {
    /** Thrown when a view is updated while its binding is gone (before onCreateView or after onDestroyView). */
    const val bindingErrorMessage = "The view binding is not available: the view is not created or already destroyed"
}
