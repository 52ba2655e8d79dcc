/*
 * Holds the views of the sky wizard screen; inflate builds activity_sky_wizard with no parent, and
 * the private constructor finds each field once by id under the LinearLayout root. Two fields are
 * named unlike their ids, so searching the layout for a field's name does not always find its
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.ProPresetBannerView;
import ixvelio.app.remove.screen.skywizard.SkyWizardEditorView;

/**
 * Holds the views of the sky wizard screen (layout activity_sky_wizard): the zoomable editor
 * view with the photo (imgOriginal) and the preset sky over it (imgSky), the preset strip, the effect sliders and the bars.
 */
public final class ActivitySkyWizardBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View topBar;
    @NonNull public final View btnBack;
    @NonNull public final View btnCompare;
    @NonNull public final View btnUndo;
    @NonNull public final View btnRedo;
    @NonNull public final SkyWizardEditorView editorView;
    @NonNull public final ImageView imgOriginal;
    @NonNull public final ImageView imgSky;
    @NonNull public final View touchOverlay;
    @NonNull public final View actionButton;
    @NonNull public final LinearLayout layoutEffectSetting;
    @NonNull public final Slider sliderPrimary;
    @NonNull public final Slider sliderSecondary;
    @NonNull public final EpoxyRecyclerView rvBackgrounds;
    /**
     * Typed as ProPresetBannerView, so the view under proUnlockView in the layout must be that
     * class or a subclass.
     */
    @NonNull public final ProPresetBannerView proUnlockView;
    @NonNull public final EditorBottomBar bottomBar;

    private ActivitySkyWizardBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.btnBack = root.findViewById(R.id.btnBack);
        this.btnCompare = root.findViewById(R.id.btnCompare);
        this.btnUndo = root.findViewById(R.id.btnUndo);
        this.btnRedo = root.findViewById(R.id.btnRedo);
        // Read from id skyWizardEditorView; the field name differs from the id.
        this.editorView = root.findViewById(R.id.skyWizardEditorView);
        this.imgOriginal = root.findViewById(R.id.imgOriginal);
        // Read from id sky_wizard_image_view, the only snake_case id here; imgSky is the binding's
        // own name for it.
        this.imgSky = root.findViewById(R.id.sky_wizard_image_view);
        this.touchOverlay = root.findViewById(R.id.touchOverlay);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.layoutEffectSetting = root.findViewById(R.id.layoutEffectSetting);
        this.sliderPrimary = root.findViewById(R.id.sliderPrimary);
        this.sliderSecondary = root.findViewById(R.id.sliderSecondary);
        this.rvBackgrounds = root.findViewById(R.id.rvBackgrounds);
        this.proUnlockView = root.findViewById(R.id.proUnlockView);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySkyWizardBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs a LinearLayout at the layout's top; without a parent, its layout_
        // attributes apply only once the caller attaches it.
        return new ActivitySkyWizardBinding((LinearLayout) inflater.inflate(R.layout.activity_sky_wizard, null, false));
    }
}
