/*
 * One callback whose mode picks the result it handles. Mode 0 casts the value to a Drawable and
 * launches tintJob with it in the view model's scope; any other mode casts it to Boolean and
 * writes it to showOriginal.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SkyWizardResultHandler(
    private val activity: SkyWizardActivity,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // A value of another type throws ClassCastException here.
                val drawable = value as Drawable
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.tintJob(drawable)
                }
            }

            else -> {
                val showOriginal = value as Boolean
                activity.viewModel.showOriginal.update { showOriginal }
            }
        }
    }
}
