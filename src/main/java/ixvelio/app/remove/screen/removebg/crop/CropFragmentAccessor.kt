package ixvelio.app.remove.screen.removebg.crop

/** Supplies the host activity, the fragment arguments or the fragment itself, by [kind]. */
class CropFragmentAccessor(val fragment: CropImageFragment, val kind: Int) : () -> Any {

    /**
     * Kind 0 gives the activity, kind 1 the arguments, which throws when they are null, and any
     * other kind gives the fragment.
     */
    override fun invoke(): Any =
            when (kind) {
                0 -> fragment.requireActivity()
                1 ->
                        fragment.arguments
                                ?: throw IllegalStateException(
                                        "Fragment $fragment has null arguments"
                                )
                else -> fragment
            }
}
