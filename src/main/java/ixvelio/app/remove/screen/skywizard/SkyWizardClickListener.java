/*
 * One click listener class serving five buttons of the sky wizard screen, chosen by the type
 * field. Type 0 redoes, types 1 to 3 start loading, open the item picker or go back, and any other
 * type undoes. Undo and redo move a PhotoBackground between the view model's undoStack and
 * redoStack, then publish the last element of undoStack as the current background through a
 * compare-and-set loop on the UI state. Undo and redo each log an analytics event on every click,
 * including when their stack was empty and nothing changed.
 */
package ixvelio.app.remove.screen.skywizard;

import android.os.Bundle;
import android.view.View;

import app.premium.EnhanceIntents;

import analytics.AnalyticsHolder;

import kotlin.collections.CollectionsKt;

import ixvelio.app.remove.data.PhotoBackground;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SkyWizardClickListener implements View.OnClickListener {
    public final int type;
    public final SkyWizardActivity activity;

    @Override
    public final void onClick(View view) {
        MutableStateFlow stateFlow;
        Object obj;
        switch (this.type) {
            case 0:
                SkyWizardActivity skyWizardActivity = this.activity;
                SkyWizardViewModel viewModel2 = skyWizardActivity.getViewModel2();
                // Redo: move the last undone background back onto the history
                if (!viewModel2.redoStack.isEmpty()) {
                    // The entry popped here is the one the undo branch pushed, so undoing and then
                    // redoing puts the same PhotoBackground back on undoStack.
                    PhotoBackground pop = (PhotoBackground) viewModel2.redoStack.pop();
                    viewModel2.undoStack.push(pop);
                    // Retries if another writer changed the state between the read and the write,
                    // and builds each attempt from the fresh value so that writer's change is
                    // kept.
                    do {
                        stateFlow = viewModel2.getUiState();
                        obj = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(obj, SkyWizardUiState.copy((SkyWizardUiState) obj, null, null, null, 0, (PhotoBackground) CollectionsKt.lastOrNull(viewModel2.undoStack), 0.0f, 0.0f, null, null, false, null, false, 4079)));
                }
                // The event is logged outside the emptiness check, so a click with nothing to redo
                // is still counted.
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKY_EDITOR_CLICK_REDO", bundle);
                return;
            case 1:
                SkyWizardActivity skyWizardActivity2 = this.activity;
                SkyWizardViewModel viewModel22 = skyWizardActivity2.getViewModel2();
                // The loaders are launched independently on the view model scope, so their
                // order of completion is not fixed.
                viewModel22.start();
                return;
            case 2:
                SkyWizardActivity skyWizardActivity3 = this.activity;
                // Opens the same item picker intent as SkyWizardActionFunction type 0.
                skyWizardActivity3.startActivity(EnhanceIntents.createIntent(skyWizardActivity3, "select_sky_wizard_item", null, 12));
                return;
            case 3:
                SkyWizardActivity skyWizardActivity4 = this.activity;
                // Hands the back press to the activity, so any back handling registered there runs
                // as for the system back button.
                skyWizardActivity4.onBackPressed();
                return;
            default:
                SkyWizardActivity skyWizardActivity5 = this.activity;
                SkyWizardViewModel viewModel23 = skyWizardActivity5.getViewModel2();
                // Undo: move the current background onto the redo stack
                if (!viewModel23.undoStack.isEmpty()) {
                    // Pushing the popped entry onto redoStack is what lets a later redo click
                    // restore it, and clearing redoStack is left to other code.
                    PhotoBackground pop2 = (PhotoBackground) viewModel23.undoStack.pop();
                    viewModel23.redoStack.push(pop2);
                    do {
                        stateFlow = viewModel23.getUiState();
                        obj = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(obj, SkyWizardUiState.copy((SkyWizardUiState) obj, null, null, null, 0, (PhotoBackground) CollectionsKt.lastOrNull(viewModel23.undoStack), 0.0f, 0.0f, null, null, false, null, false, 4079)));
                }
                // Logged even when undoStack was empty and nothing was undone.
                Bundle bundle2 = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKY_EDITOR_CLICK_UNDO", bundle2);
                return;
        }
    }

    /**
     * type selects the branch in onClick, so each button needs its own instance with a distinct
     * value.
     */
    public SkyWizardClickListener(SkyWizardActivity skyWizardActivity, int type) {
        this.type = type;
        this.activity = skyWizardActivity;
    }
}
