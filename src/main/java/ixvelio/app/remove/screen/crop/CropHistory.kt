package ixvelio.app.remove.screen.crop

/**
 * One step of the crop screen's history: the chosen ratio, the rotation and the flip.
 */
data class CropHistorySnapshot(
    val ratio: CropItem?,
    val rotation: Int,
    val flipped: Boolean,
)

/**
 * Undo and redo over crop steps, keeping at most limit of them; a new step drops the redo steps.
 */
class CropHistory(private val limit: Int) {
    private val steps = ArrayList<CropHistorySnapshot>()
    private var index = -1

    fun push(snapshot: CropHistorySnapshot) {
        while (steps.size > index + 1) steps.removeAt(steps.size - 1)
        steps.add(snapshot)
        if (steps.size > limit) steps.removeAt(0)
        index = steps.size - 1
    }

    fun canUndo(): Boolean = index >= 0

    fun canRedo(): Boolean = index < steps.size - 1

    /** The step before the undone one, or null when the first step was undone. */
    fun undo(): CropHistorySnapshot? {
        index--
        return steps.getOrNull(index)
    }

    fun redo(): CropHistorySnapshot = steps[++index]
}
