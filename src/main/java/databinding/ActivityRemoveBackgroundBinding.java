/*
 * Holds typed references to the remove-background screen: back and save controls, the preview
 * image, a colour list, a SeekBar slider, a categories row and a crop label. inflate creates
 * activity_remove_background with no parent, the private constructor binds each field once, and
 * getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * Holds the remove background screen views. All fields are set once in the constructor and are
 * expected non-null.
 */
@SuppressWarnings("unused")
public final class ActivityRemoveBackgroundBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView back;
    @NonNull public final TextView save;
    @NonNull public final ImageView preview;
    @NonNull public final EpoxyRecyclerView rvColors;
    @NonNull public final SeekBar slider;
    @NonNull public final LinearLayout categories;
    @NonNull public final TextView crop;

    /**
     * The fields are final and set only here, so they stay tied to this tree; a freshly inflated
     * layout needs a new binding.
     */
    private ActivityRemoveBackgroundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.save = rootView.findViewById(R.id.save);
        this.preview = rootView.findViewById(R.id.preview);
        this.rvColors = rootView.findViewById(R.id.rvColors);
        this.slider = rootView.findViewById(R.id.slider);
        this.categories = rootView.findViewById(R.id.categories);
        this.crop = rootView.findViewById(R.id.crop);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        // Requires the layout's root element to be a ConstraintLayout.
        return new ActivityRemoveBackgroundBinding((ConstraintLayout) inflater.inflate(R.layout.activity_remove_background, null, false));
    }
}
