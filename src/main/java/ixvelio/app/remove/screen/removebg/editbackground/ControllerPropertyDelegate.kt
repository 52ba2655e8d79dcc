package ixvelio.app.remove.screen.removebg.editbackground

// Mode 0 supplies the fragment's arguments; any other mode supplies the fragment itself.
internal class ControllerPropertyDelegate(
    private val fragment: EditBackgroundFragment,
    private val mode: Int,
) : () -> Any {


    override operator fun invoke(): Any {
        return when (mode) {
            // Throws instead of returning null, since callers get a non-null Any.
            0 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment
        }
    }
}
