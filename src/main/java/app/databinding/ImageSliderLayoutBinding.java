/*
 * Wraps an already inflated before/after slider. bind casts the given view to ConstraintLayout,
 * and the private constructor looks up ten views by id under that root: the zoom layout, the
 * before and after images and their frames, the after placeholder, the seek bar with its divider
 * and thumb, and a Group.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.otaliastudios.zoom.ZoomLayout;

import ixvelio.app.remove.R;

/**
 * Holds the views of the before/after slider (layout image_slider_layout).
 */
public final class ImageSliderLayoutBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ZoomLayout zoomLayout;
    @NonNull public final ImageView beforeImageView;
    @NonNull public final FrameLayout flBefore;
    @NonNull public final FrameLayout flAfter;
    @NonNull public final ImageView afterPlaceholder;
    @NonNull public final ImageView afterImageView;
    @NonNull public final SeekBar seekbar;
    @NonNull public final View seekbarDivider;
    @NonNull public final View viewThumb;
    /**
     * A ConstraintLayout Group applies visibility to all views it references, so changing
     * groupSlider's visibility shows or hides them together.
     */
    @NonNull public final Group groupSlider;

    private ImageSliderLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.zoomLayout = rootView.findViewById(R.id.zoomLayout);
        this.beforeImageView = rootView.findViewById(R.id.beforeImageView);
        this.flBefore = rootView.findViewById(R.id.flBefore);
        this.flAfter = rootView.findViewById(R.id.flAfter);
        this.afterPlaceholder = rootView.findViewById(R.id.afterPlaceholder);
        this.afterImageView = rootView.findViewById(R.id.afterImageView);
        this.seekbar = rootView.findViewById(R.id.seekbar);
        this.seekbarDivider = rootView.findViewById(R.id.seekbarDivider);
        this.viewThumb = rootView.findViewById(R.id.viewThumb);
        this.groupSlider = rootView.findViewById(R.id.groupSlider);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the layout's ConstraintLayout root, or the cast throws ClassCastException.
     * Lookups happen once here, so views added later are not picked up.
     */
    @NonNull
    public static ImageSliderLayoutBinding bind(@NonNull View view) {
        return new ImageSliderLayoutBinding((ConstraintLayout) view);
    }
}
