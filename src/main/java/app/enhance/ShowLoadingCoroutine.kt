/*
 * Marks the screen busy, shows the enhanced image as a placeholder, and updates the selected face.
 */
package app.enhance

class ShowLoadingCoroutine(
  private val vm: EnhanceViewModel
) {

  suspend fun run() {
    vm.selectableState.emit(true)
    vm.placeholderState.emit(vm.enhancedPath)
    vm.slowUpdate(vm.selectedFace)
  }
}
