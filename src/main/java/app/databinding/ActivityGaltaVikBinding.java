/*
 * Holds the views of the AI skin screen; inflate builds activity_galta_vik without a parent, and
 * the private constructor looks each field up once by id under its LinearLayout root. Several
 * field names do not describe the class they hold, so the types, not the names, tell what each
 * view is.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.screen.galtavik.SkinPreviewView;

/**
 * Holds the views of the AI skin screen (layout activity_galta_vik): the filtered preview, the
 * original photo over it, the compare button, the progress panel, the acne and whitening sliders,
 * the no-face text and the bottom bar.
 */
public final class ActivityGaltaVikBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View topBar;
    /**
     * Holds a SkinPreviewView read from id timeline; the field is named after the id, not after
     * the view's class.
     */
    @NonNull public final SkinPreviewView timeline;
    @NonNull public final ImageView previewImage;
    @NonNull public final View saveButton;
    @NonNull public final LinearLayout sliderContainer;
    @NonNull public final TextView progressText;
    @NonNull public final LinearLayout editorContainer;
    @NonNull public final Slider acneSlider;
    @NonNull public final Slider whiteningSlider;
    @NonNull public final TextView durationText;
    /**
     * Holds the screen's EditorBottomBar, read from id rangeSeekBar.
     */
    @NonNull public final EditorBottomBar rangeSeekBar;

    private ActivityGaltaVikBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.timeline = root.findViewById(R.id.timeline);
        this.previewImage = root.findViewById(R.id.previewImage);
        this.saveButton = root.findViewById(R.id.saveButton);
        this.sliderContainer = root.findViewById(R.id.sliderContainer);
        this.progressText = root.findViewById(R.id.progressText);
        this.editorContainer = root.findViewById(R.id.editorContainer);
        this.acneSlider = root.findViewById(R.id.acneSlider);
        this.whiteningSlider = root.findViewById(R.id.whiteningSlider);
        this.durationText = root.findViewById(R.id.durationText);
        this.rangeSeekBar = root.findViewById(R.id.rangeSeekBar);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGaltaVikBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs a LinearLayout at the layout's top; the caller attaches the returned
        // root.
        return new ActivityGaltaVikBinding((LinearLayout) inflater.inflate(R.layout.activity_galta_vik, null, false));
    }
}
