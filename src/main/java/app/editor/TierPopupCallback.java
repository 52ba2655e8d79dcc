/*
 * Handles the tier popup for the editor and MineBex screens. Selecting a tier launches the
 * EnhanceIntents intent tagged select_tier_popup through the host activity's own result launcher,
 * so the result comes back to that host. observeTierState subscribes to the host's tier state with
 * a CallbackDispatcher that runs the host's action: EditorAction kind 8 for the editor, or
 * MineBexAction kind 3 for MineBex.
 */
package app.editor;

import app.listener.CallbackDispatcher;
import app.popup.TierSelectListener;
import app.premium.EnhanceIntents;
import app.minebex.state.MineBexAction;
import app.remove.ui2.BaseActivity;
import result.ResultLauncher;
import ixvelio.app.remove.screen.editor.MainEditorActivity;
import ixvelio.app.remove.screen.minebex.MineBexActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/**
 * Tier popup callbacks for two hosts; kind 0 casts host to MainEditorActivity, any other value
 * casts it to MineBexActivity.
 */
public final class TierPopupCallback implements TierSelectListener {
    public final BaseActivity host;
    public final int kind;

    public TierPopupCallback(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.host = baseActivity;
    }

    @Override
    public final void onTierSelected() {
        BaseActivity baseActivity = this.host;
        switch (this.kind) {
            case 0:
                // A host of the wrong type throws ClassCastException here.
                MainEditorActivity mainEditorActivity = (MainEditorActivity) baseActivity;
                ResultLauncher resultLauncher = mainEditorActivity.photoPickerLauncher;
                int i = PremiumPlanActivity.DEFAULT_CODE;
                resultLauncher.launch(EnhanceIntents.createIntent(mainEditorActivity, "select_tier_popup", null, 12));
                return;
            default:
                MineBexActivity mineBexActivity = (MineBexActivity) baseActivity;
                ResultLauncher resultLauncher2 = mineBexActivity.tierLauncher;
                int i2 = PremiumPlanActivity.DEFAULT_CODE;
                resultLauncher2.launch(EnhanceIntents.createIntent(mineBexActivity, "select_tier_popup", null, 12));
                return;
        }
    }

    @Override
    public final void observeTierState() {
        BaseActivity baseActivity = this.host;
        switch (this.kind) {
            case 0:
                MainEditorActivity mainEditorActivity = (MainEditorActivity) baseActivity;
                // Kind 8 falls into EditorAction's default branch, which launches the editor job.
                EditorAction editorAction = new EditorAction(mainEditorActivity, 8);
                int i = MainEditorActivity.defaultFlag;
                // Dispatcher mode 2 pairs the action with the activity, and each call of this
                // method adds another observer.
                mainEditorActivity.getTierState().observe(mainEditorActivity, new CallbackDispatcher(2, editorAction, mainEditorActivity));
                return;
            default:
                MineBexActivity mineBexActivity = (MineBexActivity) baseActivity;
                MineBexAction mineBexAction = new MineBexAction(mineBexActivity, 3);
                int i2 = MineBexActivity.defaultFlag;
                // Mode 13 selects the dispatcher behaviour for the MineBex host, just as mode 2
                // does for the editor.
                mineBexActivity.getTierState().observe(mineBexActivity, new CallbackDispatcher(13, mineBexAction, mineBexActivity));
                return;
        }
    }
}
