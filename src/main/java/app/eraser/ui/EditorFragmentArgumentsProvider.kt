/*
 * Returns, on each call, the fragment's arguments when kind is 0, or the fragment itself for any
 * other kind.
 */
package app.eraser.ui

import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment

class EditorFragmentArgumentsProvider(
  private val fragment: SuperEraseEditorFragment,
  private val kind: Int, // 0 = fragment arguments, 1 = the fragment itself
) : () -> Any? {

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        // Null arguments throw IllegalStateException naming the fragment instead of returning
        // null.
        return fragment.getArguments() ?: throw java.lang.IllegalStateException("Fragment " + fragment + " has null arguments")
      }
      else -> return fragment
    }
  }
}
