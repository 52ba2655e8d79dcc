package app.premium

import kotlinx.coroutines.delay
import app.dialog.binding.EnhanceState

// Reports the chosen plan, then runs the follow-up action half a second later.
suspend fun delayedAction(
    onPlanSelected: (EnhanceState) -> Unit,
    plan: EnhanceState,
    onFinished: () -> Unit,
) {
    // The plan is reported first, so the caller can show the selection during the wait.
    onPlanSelected(plan)
    delay(500L)
    onFinished()
}
