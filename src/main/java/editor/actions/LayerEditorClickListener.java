/*
 * Routes clicks from several controls of the layer editor screen through one listener class, with
 * the index given at construction choosing the action. Index 1 resets the menus, index 3 closes
 * the activity, and index 4 opens the template picker through the activity's gallery launcher.
 * Indices 0, 2, 5 and every other value call onDoneClick.
 */
package editor.actions;

import android.view.View;

import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;
import app.premium.EnhanceIntents;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity;

public final class LayerEditorClickListener implements View.OnClickListener {
    public final LayerEditorActivity activity;
    public final int index;

    public LayerEditorClickListener(LayerEditorActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns right after its single action, so exactly one activity call runs per
        // click.
        LayerEditorActivity activity = this.activity;
        switch (this.index) {
            case 0: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.onDoneClick();
                return;
            }
            case 1: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.resetMenus();
                return;
            }
            case 2: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.onDoneClick();
                return;
            }
            case 3: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.finish();
                return;
            }
            case 4: {
                ActivityResultLauncher<Intent> resultLauncher = activity.getGalleryLauncher();
                int defaultCode = PremiumPlanActivity.DEFAULT_CODE;
                // The picker intent is built with the tag "select_template", a null argument and
                // 12, and is launched through the registered ActivityResultLauncher, so its result
                // goes to that launcher's callback.
                resultLauncher.launch(EnhanceIntents.createIntent(
                        activity,
                        "select_template",
                        null,
                        12
                ));
                return;
            }
            case 5: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.onDoneClick();
                return;
            }
            default: {
                int defaultValue = LayerEditorActivity.$stable;
                activity.onDoneClick();
            }
        }
    }
}
