/*
 * Click handler for SuperEraseEditorFragment: index 0 navigates up through the fragment's
 * NavController, and any other index launches a coroutine in the editor view model's scope.
 */
package app.eraser.ui;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment;

import supererase.SuperEraseEditorViewModel;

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
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            default:
                // The view model comes from the fragment's Lazy holder, whose getValue creates it
                // if nothing has read it yet.
                SuperEraseEditorViewModel planSortOrderItself = (SuperEraseEditorViewModel)((kotlin.Lazy)this.fragment.lazyViewModel).getValue();
                planSortOrderItself.getClass();
                // The coroutine uses an empty context and default start, so it runs in the view
                // model's scope and is cancelled when that scope is.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(planSortOrderItself), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PaywallUiState_Factory(planSortOrderItself, null));
                return;
        }
    }
}
