/*
 * Exposes the profile photo screen's views as fields. inflate builds activity_profile_photo with
 * no parent, the private constructor looks up every id once, and getRoot returns the
 * ConstraintLayout. The layout holds the photo in a card, a retry row, two Epoxy lists for colours
 * and ratios, and the editor bottom bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import androidx.cardview.widget.CardView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * Holds the profile photo screen views. All fields are set once in the constructor and are expected
 * non-null.
 */
@SuppressWarnings("unused")
public final class ActivityProfilePhotoBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout header;
    @NonNull public final ImageView btnBack;
    @NonNull public final CardView cardPhoto;
    @NonNull public final ImageView ivPhoto;
    @NonNull public final LinearLayout retryLayout;
    @NonNull public final TextView btnRetry;
    @NonNull public final EpoxyRecyclerView rvColors;
    @NonNull public final EpoxyRecyclerView rvRatios;
    @NonNull public final EditorBottomBar bottomBar;

    /**
     * Each field is the first view carrying its id in a depth-first search from rootView. The
     * lookups happen only here, so later code reads fields without searching again.
     */
    private ActivityProfilePhotoBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.header = rootView.findViewById(R.id.header);
        this.btnBack = rootView.findViewById(R.id.btnBack);
        this.cardPhoto = rootView.findViewById(R.id.cardPhoto);
        this.ivPhoto = rootView.findViewById(R.id.ivPhoto);
        this.retryLayout = rootView.findViewById(R.id.retryLayout);
        this.btnRetry = rootView.findViewById(R.id.btnRetry);
        this.rvColors = rootView.findViewById(R.id.rvColors);
        this.rvRatios = rootView.findViewById(R.id.rvRatios);
        this.bottomBar = rootView.findViewById(R.id.bottomBar);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false attach flag leave the root detached and without XML layout
        // params until the caller attaches it.
        return new ActivityProfilePhotoBinding((ConstraintLayout) inflater.inflate(R.layout.activity_profile_photo, null, false));
    }
}
