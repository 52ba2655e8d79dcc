/*
 * A no-argument callback whose type field picks one of two actions on the sky wizard activity.
 * Type 0 starts the screen built by EnhanceIntents.createIntent with the "select_sky_wizard_item"
 * key. Any other type drops one entry from the view model's undoStack and publishes what remains
 * as the current background. Unlike the undo button in SkyWizardClickListener, this path never
 * pushes the dropped entry onto redoStack, so the change cannot be redone.
 */
package ixvelio.app.remove.screen.skywizard;

import app.premium.EnhanceIntents;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.data.PhotoBackground;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SkyWizardActionFunction implements Function0 {
    public final int type;
    public final SkyWizardActivity activity;

    @Override
    public final Object invoke() {
        MutableStateFlow stateFlow;
        Object obj;
        Unit unit = Unit.INSTANCE;
        SkyWizardActivity skyWizardActivity = this.activity;
        switch (this.type) {
            case 0:
                skyWizardActivity.startActivity(EnhanceIntents.createIntent(skyWizardActivity, "select_sky_wizard_item", null, 12));
                // Both branches return Unit, as Function0 requires a value even though callers
                // only need the side effect.
                return unit;
            default:
                SkyWizardViewModel viewModel2 = skyWizardActivity.getViewModel2();
                // Drop the current background and fall back to the previous one
                if (!viewModel2.undoStack.isEmpty()) {
                    viewModel2.undoStack.pop();
                    // The compare-and-set loop re-reads the state on each pass, so a concurrent
                    // writer's change is kept rather than overwritten. The background becomes the
                    // last element of undoStack after the pop, or null once the stack is empty.
                    do {
                        stateFlow = viewModel2.getUiState();
                        obj = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(obj, SkyWizardUiState.copy((SkyWizardUiState) obj, null, null, null, 0, (PhotoBackground) CollectionsKt.lastOrNull(viewModel2.undoStack), 0.0f, 0.0f, null, null, false, null, false, 4079)));
                }
                return unit;
        }
    }

    /**
     * type is fixed at construction, so each instance always performs the same branch.
     */
    public SkyWizardActionFunction(SkyWizardActivity skyWizardActivity, int type) {
        this.type = type;
        this.activity = skyWizardActivity;
    }
}
