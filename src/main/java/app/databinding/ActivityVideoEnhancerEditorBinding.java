/*
 * Wraps the view tree of the video enhancer's editor screen. inflate builds the tree with no
 * parent and hands its root to the private constructor. The constructor looks up the close button,
 * the enhance button, the quality selector and the trimmer once, so callers read fields instead of
 * searching the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.video.enhance.view.QualitySelectionView;
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView;

/**
 * Holds the views of the video enhancer's editor (layout activity_video_enhancer_editor).
 */
public final class ActivityVideoEnhancerEditorBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View closeButton;
    @NonNull public final Button enhanceButton;
    @NonNull public final QualitySelectionView qualitySelection;
    @NonNull public final VideoTrimmerView videoTrimmer;

    /**
     * Each lookup searches by id under root, so the fields point at views inside this one inflated
     * copy.
     */
    private ActivityVideoEnhancerEditorBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.closeButton = root.findViewById(R.id.closeButton);
        this.enhanceButton = root.findViewById(R.id.enhanceButton);
        this.qualitySelection = root.findViewById(R.id.qualitySelection);
        this.videoTrimmer = root.findViewById(R.id.videoTrimmer);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoEnhancerEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, and the cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityVideoEnhancerEditorBinding((LinearLayout) inflater.inflate(R.layout.activity_video_enhancer_editor, null, false));
    }
}
