package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * Holds the views of the blur background screen (layout activity_blur_bg): the result, the
 * no-blur and blur choices, the intensity slider and the bottom bar.
 */
public final class ActivityBlurBgBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View topBar;
    @NonNull public final ImageView blurPreview;
    @NonNull public final View closeButton;
    @NonNull public final View normalLayout;
    @NonNull public final View blurLayout;
    @NonNull public final View editMaskButton;
    @NonNull public final LinearLayout intensitySliderGroup;
    @NonNull public final Slider rs;
    @NonNull public final EditorBottomBar bottomBar;

    private ActivityBlurBgBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.blurPreview = root.findViewById(R.id.blurPreview);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.normalLayout = root.findViewById(R.id.normalLayout);
        this.blurLayout = root.findViewById(R.id.blurLayout);
        this.editMaskButton = root.findViewById(R.id.editMaskButton);
        this.intensitySliderGroup = root.findViewById(R.id.intensitySliderGroup);
        this.rs = root.findViewById(R.id.rs);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlurBgBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityBlurBgBinding((LinearLayout) inflater.inflate(R.layout.activity_blur_bg, null, false));
    }
}
