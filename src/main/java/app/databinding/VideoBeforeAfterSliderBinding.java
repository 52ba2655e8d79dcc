/*
 * Looks up the before/after video slider's views once by id under a ConstraintLayout root and
 * keeps them in fields. bind is the only way in, as the constructor is private. It casts the given
 * view, so the layout's top view must be a ConstraintLayout or the cast throws. The root itself is
 * kept as mainViewContainer.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;

import com.google.android.material.slider.Slider;
import com.otaliastudios.zoom.ZoomLayout;

import ixvelio.app.remove.R;

/**
 * Holds the views of the before/after video slider (layout video_before_after_slider_layout).
 */
public final class VideoBeforeAfterSliderBinding {
    @NonNull public final ConstraintLayout mainViewContainer;
    @NonNull public final ZoomLayout zoomLayout;
    @NonNull public final View videoContainer;
    @NonNull public final FrameLayout flBefore;
    @NonNull public final FrameLayout flAfter;
    @NonNull public final PlayerView beforeImageViewId;
    @NonNull public final PlayerView afterImageViewId;
    @NonNull public final ImageView afterPlaceholder;
    @NonNull public final SeekBar seekbar;
    @NonNull public final View viewThumb;
    @NonNull public final View seekbarDivider;
    /**
     * A ConstraintLayout Group: a visibility set on it applies to each view it references at once.
     */
    @NonNull public final Group groupSlider;
    @NonNull public final ImageView icPlayPause;
    @NonNull public final ImageView icVolume;
    @NonNull public final Slider slider;
    @NonNull public final TextView tvTime;

    /**
     * findViewById yields null rather than throwing for an id the layout lacks; each result is
     * stored as found.
     */
    private VideoBeforeAfterSliderBinding(@NonNull ConstraintLayout root) {
        this.mainViewContainer = root;
        this.zoomLayout = root.findViewById(R.id.zoomLayout);
        this.videoContainer = root.findViewById(R.id.videoContainer);
        this.flBefore = root.findViewById(R.id.flBefore);
        this.flAfter = root.findViewById(R.id.flAfter);
        this.beforeImageViewId = root.findViewById(R.id.beforeImageViewId);
        this.afterImageViewId = root.findViewById(R.id.afterImageViewId);
        this.afterPlaceholder = root.findViewById(R.id.afterPlaceholder);
        this.seekbar = root.findViewById(R.id.seekbar);
        this.viewThumb = root.findViewById(R.id.viewThumb);
        this.seekbarDivider = root.findViewById(R.id.seekbarDivider);
        this.groupSlider = root.findViewById(R.id.groupSlider);
        this.icPlayPause = root.findViewById(R.id.icPlayPause);
        this.icVolume = root.findViewById(R.id.icVolume);
        this.slider = root.findViewById(R.id.slider);
        this.tvTime = root.findViewById(R.id.tvTime);
    }

    /**
     * The same object as mainViewContainer.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return mainViewContainer;
    }

    @NonNull
    public static VideoBeforeAfterSliderBinding bind(@NonNull View root) {
        return new VideoBeforeAfterSliderBinding((ConstraintLayout) root);
    }
}
