package app.remove.ui2

/**
 * Initializes the manager only once; later calls see initialized and skip.
 */
class EditorCheckCoroutine(private val owner: BaseActivity) {
    suspend operator fun invoke() {
        val activity = this.owner
        val manager = activity.getManager()

        if (!manager.initialized) {
            manager.initialize(activity)
        }
    }
}
