/*
 * Click handler for two editor buttons chosen by kind: kind 0 starts a RemoveObjectsCoroutine in
 * the view model's scope, and any other kind starts the EnhanceIntents activity tagged
 * select_filter, the same intent that EditorAction kind 0 builds.
 */
package app.editor;

import android.view.View;
import app.premium.EnhanceIntents;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ixvelio.app.remove.screen.editor.MainEditorActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class EditorClickListener implements View.OnClickListener {
    public final MainEditorActivity activity;
    public final int kind;

    public EditorClickListener(MainEditorActivity mainEditorActivity, int i) {
        this.kind = i;
        this.activity = mainEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        MainEditorActivity mainEditorActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainEditorActivity.defaultFlag;
                EditorViewModel viewModel = mainEditorActivity.getViewModel();
                viewModel.getClass();
                // The coroutine runs in viewModelScope with default start, so the click returns
                // immediately and the job is cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveObjectsCoroutine(viewModel));
                return;
            default:
                int i2 = MainEditorActivity.defaultFlag;
                int i3 = PremiumPlanActivity.DEFAULT_CODE;
                mainEditorActivity.startActivity(EnhanceIntents.createIntent(mainEditorActivity, "select_filter", null, 12));
                return;
        }
    }
}
