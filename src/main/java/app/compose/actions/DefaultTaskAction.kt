package app.compose.actions

/**
 * The video task list's card click (app.compose.editor.TaskItemContentCallback kind 1 remembers it
 * once per card): the list's cards take no action of their own when tapped.
 */
object DefaultTaskAction : () -> Unit {
    override fun invoke() = Unit
}
