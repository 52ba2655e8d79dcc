/*
 * Holds the views of the video enhancer's task screen; inflate builds activity_video_enhancer
 * without a parent, and the private constructor looks each of the six views up once by id under
 * the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider;
import ixvelio.app.remove.screen.video.enhance.view.VideoEnhancerResultSelectionView;

/**
 * Holds the views of the video enhancer's task screen (layout activity_video_enhancer).
 */
public final class ActivityVideoEnhancerBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View closeButton;
    @NonNull public final TextView statusText;
    @NonNull public final TextView qualityText;
    /**
     * Typed as the app's SaveButton rather than a plain View, so the layout must declare that
     * class under btnSave.
     */
    @NonNull public final SaveButton btnSave;
    @NonNull public final VideoEnhancerResultSelectionView viewModeSelector;
    @NonNull public final BeforeAfterVideoSlider videoSlider;

    private ActivityVideoEnhancerBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.closeButton = root.findViewById(R.id.closeButton);
        this.statusText = root.findViewById(R.id.statusText);
        this.qualityText = root.findViewById(R.id.qualityText);
        this.btnSave = root.findViewById(R.id.btnSave);
        this.viewModeSelector = root.findViewById(R.id.viewModeSelector);
        this.videoSlider = root.findViewById(R.id.videoSlider);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoEnhancerBinding inflate(@NonNull LayoutInflater inflater) {
        // Throws a ClassCastException unless the layout's top view is a LinearLayout; the caller
        // attaches the detached root.
        return new ActivityVideoEnhancerBinding((LinearLayout) inflater.inflate(R.layout.activity_video_enhancer, null, false));
    }
}
