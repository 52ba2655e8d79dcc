package app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ixvelio.app.remove.screen.skywizard.SkyWizardFilterAverageColorImageView;
import ixvelio.app.remove.screen.skywizard.SkyWizardImageView;

/**
 * Holds the views of SkyWizardEditorView (layout sky_wizard_editor_view): the photo, which is
 * also the view whose layout sizes the mask (filterView), and the sky over it.
 */
public final class SkyWizardEditorViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final SkyWizardFilterAverageColorImageView imgOriginal;
    @NonNull public final SkyWizardFilterAverageColorImageView filterView;
    @NonNull public final SkyWizardImageView skyWizardImageView;

    public SkyWizardEditorViewBinding(@NonNull FrameLayout rootView, @NonNull SkyWizardFilterAverageColorImageView imgOriginal,
            @NonNull SkyWizardImageView skyWizardImageView) {
        this.rootView = rootView;
        this.imgOriginal = imgOriginal;
        this.filterView = imgOriginal;
        this.skyWizardImageView = skyWizardImageView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
