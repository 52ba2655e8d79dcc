package app.enhance

class ShowLoadingCoroutine(
  private val vm: EnhanceViewModel
) {

  /**
   * Blocks selection and emits the enhanced path before slowUpdate runs for the current model.
   */
  suspend fun run() {
    vm.selectable_state.emit(true)
    vm.loading_state.emit(vm.enhancedPath)
    vm.slowUpdate(vm.model)
  }
}
