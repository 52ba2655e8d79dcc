/*
 * Sets the picker to loading and then picks one of two paths. If any concept of the current
 * template is replaceable and not marked isNotRemoveBg, processing is launched in viewModelScope
 * and the function returns at once. Otherwise the template is loaded within this coroutine, and
 * the two parts of the resulting pair are published as the success state.
 */
package app.compose.editor

import androidx.lifecycle.viewModelScope
import util.orFalse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PickerViewModel.ReplaceableConceptChecker() {
    val mutableState = pickerState

    for (concept in currentTemplate().nonNullConcepts) {
        if (concept.isReplaceable.orFalse() && !concept.isNotRemoveBg.orFalse()) {
            mutableState.value = PickerLoadingState
            viewModelScope.launch(block = ProcessTemplateTask(this))
            // The first matching concept ends the scan, so processing is launched at most once per
            // call.
            return
        }
    }

    mutableState.value = PickerLoadingState
    val result = coroutineScope(LoadTemplateTask(this))
    val result2 = result.first
    val result3 = result.second
    mutableState.value = PickerSuccessState(result2, result3)
}
