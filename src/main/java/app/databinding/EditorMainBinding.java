/*
 * Holds seventeen references for the main editor screen, including a TaggedHandler overlay, a
 * TabLayout, a TemplateMenuLoadingView and a BeforeAfterImageSlider, besides the bars, containers,
 * list and zoom image. The only member is a constructor that stores each argument in the field of
 * the same name. Nothing here inflates a layout or checks for missing children, so whoever builds
 * it must find every view first. There is no getRoot accessor; rootView is read through its public
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.zoom.ZoomImageView;

import app.bridge.TaggedHandler;
import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ProPresetBannerView;
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView;

@SuppressWarnings("unused")
public final class EditorMainBinding {

    @NonNull public final ConstraintLayout rootView;
    /**
     * overlay has the app's TaggedHandler type, not View like divider and bottomSpacer, so callers
     * reach it only through that type's API.
     */
    @NonNull public final TaggedHandler overlay;
    @NonNull public final View divider;
    @NonNull public final LinearLayout bottomContainer;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final ImageButton backButton;
    @NonNull public final TextView titleText;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final TemplateMenuLoadingView templateLoading;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final LinearLayout toolsContainer;
    @NonNull public final View bottomSpacer;
    @NonNull public final BeforeAfterImageSlider beforeAfterSlider;
    @NonNull public final ProPresetBannerView proBanner;
    @NonNull public final EpoxyRecyclerView recyclerView;
    @NonNull public final EditorTopAppBar topAppBar;
    @NonNull public final ZoomImageView zoomImage;

    /**
     * NonNull is only an annotation and is not checked at run time, so a null argument is stored
     * as is and fails later, at its first use.
     */
    public EditorMainBinding(@NonNull ConstraintLayout rootView, @NonNull TaggedHandler overlay,
            @NonNull View divider, @NonNull LinearLayout bottomContainer,
            @NonNull EditorBottomBar bottomBar, @NonNull ImageButton backButton,
            @NonNull TextView titleText, @NonNull TabLayout tabLayout,
            @NonNull TemplateMenuLoadingView templateLoading,
            @NonNull FrameLayout frameContainer, @NonNull LinearLayout toolsContainer,
            @NonNull View bottomSpacer, @NonNull BeforeAfterImageSlider beforeAfterSlider,
            @NonNull ProPresetBannerView proBanner, @NonNull EpoxyRecyclerView recyclerView,
            @NonNull EditorTopAppBar topAppBar, @NonNull ZoomImageView zoomImage) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.divider = divider;
        this.bottomContainer = bottomContainer;
        this.bottomBar = bottomBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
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
}
