/*
 * Holds thirteen references for an editor overlay screen, declared with broad types such as View,
 * ViewGroup and ImageView. These broad types let the two constructors fill the same names with
 * different widgets. The first constructor supplies a BlurBgView, an EditorBottomBar, a
 * FrameLayout, a ShapeableImageView, a constraint Group and a Slider. The second supplies several
 * ImageButtons, a SaveButton, a TabLayout and an EditBackgroundView. Neither constructor keeps
 * rootView, and a binding does not record which constructor built it.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.screen.blurbg.BlurBgView;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;

@SuppressWarnings("unused")
public final class EditorOverlayBinding {

    @NonNull public final View blurPreview;
    /**
     * Both constructors assign this field, one with an EditorBottomBar and one with a
     * ConstraintLayout, so EditorBottomBar has to be a ConstraintLayout subclass for the class to
     * compile.
     */
    @NonNull public final ConstraintLayout bottomBar;
    @NonNull public final TextView titleText;
    @NonNull public final ImageButton closeButton;
    @NonNull public final View frameContainer;
    @NonNull public final ImageView imageView;
    @NonNull public final View groupView;
    @NonNull public final ViewGroup linearContainer;
    @NonNull public final View dividerView;
    @NonNull public final EpoxyRecyclerView recyclerView;
    @NonNull public final Slider slider;
    @NonNull public final ViewGroup topAppBar;
    @NonNull public final View bottomSpacer;

    /**
     * rootView is accepted but not stored. In this form groupView is a constraint Group, imageView
     * a ShapeableImageView and topAppBar an EditorTopAppBar.
     */
    public EditorOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull BlurBgView blurPreview,
            @NonNull EditorBottomBar bottomBar, @NonNull TextView titleText,
            @NonNull ImageButton closeButton, @NonNull FrameLayout frameContainer,
            @NonNull ShapeableImageView imageView, @NonNull Group groupView,
            @NonNull LinearLayout linearContainer, @NonNull View dividerView,
            @NonNull EpoxyRecyclerView recyclerView, @NonNull Slider slider,
            @NonNull EditorTopAppBar topAppBar, @NonNull View bottomSpacer) {
        this.blurPreview = blurPreview;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.groupView = groupView;
        this.linearContainer = linearContainer;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.slider = slider;
        this.topAppBar = topAppBar;
        this.bottomSpacer = bottomSpacer;
    }

    /**
     * In this form frameContainer, imageView and bottomSpacer are ImageButtons, groupView is a
     * SaveButton, linearContainer is a TabLayout and topAppBar is an EditBackgroundView. Code that
     * casts a field to a concrete class must know which constructor built the binding, or the cast
     * throws ClassCastException.
     */
    public EditorOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
            @NonNull View dividerView, @NonNull ImageView blurPreview, @NonNull ConstraintLayout bottomBar,
            @NonNull ImageButton frameContainer, @NonNull ImageButton imageView,
            @NonNull EpoxyRecyclerView recyclerView, @NonNull SaveButton groupView, @NonNull Slider slider,
            @NonNull TextView titleText, @NonNull TabLayout linearContainer,
            @NonNull ImageButton bottomSpacer, @NonNull EditBackgroundView topAppBar) {
        this.closeButton = closeButton;
        this.dividerView = dividerView;
        this.blurPreview = blurPreview;
        this.bottomBar = bottomBar;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.groupView = groupView;
        this.slider = slider;
        this.titleText = titleText;
        this.linearContainer = linearContainer;
        this.bottomSpacer = bottomSpacer;
        this.topAppBar = topAppBar;
    }
}
