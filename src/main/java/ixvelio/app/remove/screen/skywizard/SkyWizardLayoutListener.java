/*
 * A one-shot layout listener that refreshes the editor's mask layout once a view has been laid
 * out, then unregisters itself. Each mode calls SkyWizardEditorView.updateMaskLayout once per
 * registration. Mode 0 detaches from the binding's filterView, and other modes detach from
 * whichever view reported the change.
 */
package ixvelio.app.remove.screen.skywizard;

import android.view.View;

public final class SkyWizardLayoutListener implements View.OnLayoutChangeListener {
    public final int type;
    public final SkyWizardEditorView editorView;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int mode = this.type;
        SkyWizardEditorView skyWizardEditorView = this.editorView;
        switch (mode) {
            case 0:
                // Mode 0 updates first and then detaches from filterView, so it stops firing only
                // if it was registered on that view.
                SkyWizardEditorView.updateMaskLayout(skyWizardEditorView);
                ((SkyWizardFilterAverageColorImageView) skyWizardEditorView.binding.filterView).removeOnLayoutChangeListener(this);
                return;
            default:
                // Detaching before the update means the listener is already gone even if
                // updateMaskLayout throws.
                view.removeOnLayoutChangeListener(this);
                SkyWizardEditorView.updateMaskLayout(skyWizardEditorView);
                return;
        }
    }

    public SkyWizardLayoutListener(SkyWizardEditorView skyWizardEditorView, int type) {
        this.type = type;
        this.editorView = skyWizardEditorView;
    }
}
