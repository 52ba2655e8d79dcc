/*
 * Inflates the editor layout with no parent and gathers sixteen typed references, root included:
 * bars, containers, the Epoxy list, the zoomable image, a banner, a slider and a loading view. The
 * constructor only stores what it is given. inflate fills it with one plain findViewById per ID,
 * passed in the constructor's parameter order. A missing ID therefore does not fail inflate; it
 * leaves that field null, and the failure shows up wherever the field is first used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.otaliastudios.zoom.ZoomImageView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ProPresetBannerView;

@SuppressWarnings("unused")
public final class EditorLayoutBinding {

    @NonNull public final ConstraintLayout rootView;
    /**
     * overlay, divider, templateLoading, bottomSpacer and beforeAfterSlider are typed only as
     * View, so anything beyond the View API needs a cast by the caller.
     */
    @NonNull public final View overlay;
    @NonNull public final View divider;
    @NonNull public final LinearLayout bottomContainer;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final ImageButton backButton;
    @NonNull public final TextView titleText;
    @NonNull public final View templateLoading;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final LinearLayout toolsContainer;
    @NonNull public final View bottomSpacer;
    @NonNull public final View beforeAfterSlider;
    @NonNull public final ProPresetBannerView proBanner;
    @NonNull public final EpoxyRecyclerView recyclerView;
    @NonNull public final EditorTopAppBar topAppBar;
    @NonNull public final ZoomImageView zoomImage;

    public EditorLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
            @NonNull View divider, @NonNull LinearLayout bottomContainer,
            @NonNull EditorBottomBar bottomBar, @NonNull ImageButton backButton,
            @NonNull TextView titleText, @NonNull View templateLoading,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout toolsContainer,
            @NonNull View bottomSpacer, @NonNull View beforeAfterSlider,
            @NonNull ProPresetBannerView proBanner, @NonNull EpoxyRecyclerView recyclerView,
            @NonNull EditorTopAppBar topAppBar, @NonNull ZoomImageView zoomImage) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.divider = divider;
        this.bottomContainer = bottomContainer;
        this.bottomBar = bottomBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.templateLoading = templateLoading;
        this.frameContainer = frameContainer;
        this.toolsContainer = toolsContainer;
        this.bottomSpacer = bottomSpacer;
        this.beforeAfterSlider = beforeAfterSlider;
        this.proBanner = proBanner;
        this.recyclerView = recyclerView;
        this.topAppBar = topAppBar;
        this.zoomImage = zoomImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false returns the layout's own top view, and that view must be
        // a ConstraintLayout for this cast.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.editor_layout, null, false);
        // Arguments follow the constructor order. Swapping two IDs whose views are different
        // classes throws ClassCastException here, while swapping two plain View parameters such as
        // divider and bottomSpacer compiles and runs without error.
        return new EditorLayoutBinding(root, root.findViewById(R.id.overlay), root.findViewById(R.id.divider),
                root.findViewById(R.id.bottomContainer), root.findViewById(R.id.bottomBar), root.findViewById(R.id.backButton),
                root.findViewById(R.id.titleText), root.findViewById(R.id.templateLoading), root.findViewById(R.id.frameContainer),
                root.findViewById(R.id.toolsContainer), root.findViewById(R.id.bottomSpacer), root.findViewById(R.id.beforeAfterSlider),
                root.findViewById(R.id.proBanner), root.findViewById(R.id.recyclerView), root.findViewById(R.id.topAppBar),
                root.findViewById(R.id.zoomImage));
    }
}
