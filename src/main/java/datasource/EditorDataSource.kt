package datasource

/** An editor action held while the premium flow runs, run once the user may use it (editor.actions.PendingEditorAction). */
typealias EditorDataSource = () -> Unit
