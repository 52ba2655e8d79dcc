package editor.actions;

import android.view.View;

import launcher.ResultLauncher;
import app.premium.EnhanceIntents;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;

/**
 * One click handler for several buttons; index decides which activity action runs.
 */
public final class LayerEditorClickListener implements View.OnClickListener {
    public final LayerEditorActivity activity;
    public final int index;

    public LayerEditorClickListener(LayerEditorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LayerEditorActivity activity = this.activity;
        switch (this.index) {
            case 0: {
                // The local default value is read but never used; only the call below has any
                // effect.
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.onDoneClicked();
                return;
            }
            case 1: {
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.resetMenus();
                return;
            }
            case 2: {
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.onDoneClicked();
                return;
            }
            case 3: {
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 4: {
                // Opens template selection through the gallery launcher and hands the result back
                // to the activity.
                ResultLauncher resultLauncher = activity.galleryLauncher;
                int defaultCode = PremiumPlanActivity.DEFAULT_CODE;
                resultLauncher.launch(EnhanceIntents.createIntent(
                        activity,
                        "select_template",
                        null,
                        12
                ));
                return;
            }
            case 5: {
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.onDoneClicked();
                return;
            }
            default: {
                int defaultValue = LayerEditorActivity.DEFAULT_VALUE;
                activity.onDoneClicked();
            }
        }
    }
}
