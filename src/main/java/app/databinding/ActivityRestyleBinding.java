/*
 * Holds the views of the restyle screen; inflate builds activity_restyle with no parent, and the
 * private constructor looks the five views up once by id under the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * Holds the views of the restyle screen (layout activity_restyle): the preview, the compare
 * button, the style strip and the bottom bar.
 */
public final class ActivityRestyleBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View topBar;
    @NonNull public final ImageView ivPreview;
    @NonNull public final View btnCompare;
    /**
     * An EpoxyRecyclerView, so the style strip can be filled from Epoxy models while still being a
     * RecyclerView.
     */
    @NonNull public final EpoxyRecyclerView rvStyles;
    @NonNull public final EditorBottomBar bottomBar;

    private ActivityRestyleBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.ivPreview = root.findViewById(R.id.ivPreview);
        this.btnCompare = root.findViewById(R.id.btnCompare);
        this.rvStyles = root.findViewById(R.id.rvStyles);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRestyleBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root has no parent; the cast needs a LinearLayout at the layout's top.
        return new ActivityRestyleBinding((LinearLayout) inflater.inflate(R.layout.activity_restyle, null, false));
    }
}
