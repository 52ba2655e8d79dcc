package app.eraser.ui;

import android.view.View;

import androidx.lifecycle.g1_2;

import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment;

import util.ArchTransformer;

/**
 * Index 0 navigates up; any other index launches work in the view model's scope.
 */
public final class SuperEraseEditorClickListener implements View.OnClickListener {
    public final int index;
    public final SuperEraseEditorFragment fragment;

    public SuperEraseEditorClickListener(SuperEraseEditorFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ArchTransformer.findNavigator(this.fragment).navigateUp();
                return;
            default:
                // Reading the lazy value creates the view model on first click if it does not
                // exist yet.
                PlanSortOrder planSortOrderItself = (PlanSortOrder)((lang.LazyValue)this.fragment.lazyViewModel).getValue();
                planSortOrderItself.getClass();
                coroutines.CoroutineLauncher.launch(g1_2.i(planSortOrderItself), null, null, new PaywallUiState_Factory(planSortOrderItself, null), 3);
                return;
        }
    }
}
