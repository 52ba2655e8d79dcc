/*
 * Wraps an inflated activity_ai_art tree as typed view fields, so the screen reads each view
 * directly instead of searching for it. inflate builds the tree with no parent, the private
 * constructor looks up every child once by id, and getRoot hands back the top ConstraintLayout for
 * the screen to show. Instances come only from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.zoom.ZoomImageView;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ProPresetBannerView;

/**
 * View binding of layout activity_ai_art: the editor layout with a row of style category tabs.
 */
public final class ActivityAiArtBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View overlay;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final ImageButton backButton;
    @NonNull public final TextView titleText;
    @NonNull public final View templateLoading;
    @NonNull public final LinearLayout toolsContainer;
    @NonNull public final ProPresetBannerView proBanner;
    @NonNull public final EpoxyRecyclerView recyclerView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final EditorTopAppBar topAppBar;
    @NonNull public final ZoomImageView zoomImage;

    /**
     * Each findViewById searches from rootView downward, rootView included, and runs only here.
     * Assigning the result to a typed field casts it, so a view whose class differs from its
     * field's type fails in this constructor.
     */
    private ActivityAiArtBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.overlay = rootView.findViewById(R.id.overlay);
        this.bottomBar = rootView.findViewById(R.id.bottomBar);
        this.backButton = rootView.findViewById(R.id.backButton);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.templateLoading = rootView.findViewById(R.id.templateLoading);
        this.toolsContainer = rootView.findViewById(R.id.toolsContainer);
        this.proBanner = rootView.findViewById(R.id.proBanner);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.topAppBar = rootView.findViewById(R.id.topAppBar);
        this.zoomImage = rootView.findViewById(R.id.zoomImage);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_width and layout_height are not turned into layout
     * params; it gets params once a caller attaches it to a window or container. The cast requires
     * the layout's root element to be a ConstraintLayout.
     */
    @NonNull
    public static ActivityAiArtBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityAiArtBinding((ConstraintLayout) inflater.inflate(R.layout.activity_ai_art, null, false));
    }
}
