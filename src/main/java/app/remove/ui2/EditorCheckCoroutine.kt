/*
 * Initializes the activity's manager with the activity, unless the manager reports it is already
 * initialized.
 */
package app.remove.ui2

class EditorCheckCoroutine(private val owner: BaseActivity) {
    suspend operator fun invoke() {
        val activity = this.owner
        val manager = activity.manager

        if (!manager.initialized) {
            manager.initialize(activity)
        }
    }
}
