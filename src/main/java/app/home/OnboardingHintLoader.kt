/*
 * Shows the home onboarding hint while the shown flag is unset. It waits half a second, then looks
 * up the instruction state for the saved selected service, or for an empty selector when none is
 * saved. When a state is found, it stores that state into the view model.
 */
package app.home

import va.AppContext
import kotlinx.coroutines.delay
import app.coroutines.AppBridge

class OnboardingHintLoader(private val viewModel: LimitedDealViewModel) {
    suspend fun load() {
        val boolean = AppBridge.getBoolean(AppContext.context(), "IS_HOME_ONBOARDING_SHOWN", false)
        if (!boolean) {
            delay(500)
            var selector: String = ""

            val string = AppBridge.getString(AppContext.context(), "SELECTED_SERVICE")
            if (string != null) {
                selector = string
            }
            val singleState = viewModel.findInstructionState(selector)
            if (singleState != null) {
                // compareAndSet against the value just read repeats until the write goes through.
                do {
                    val mutableState = viewModel.instructionState
                } while (!mutableState.compareAndSet(
                        expect = mutableState.value,
                        update = singleState
                    )
                )
            }
        }
    }

}
