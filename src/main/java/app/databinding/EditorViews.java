/*
 * Holds final references to the widgets of an editor screen so that code can reach them without
 * lookups. Each of the two constructors assigns all sixteen fields once, and nothing reassigns
 * them later. Most fields are typed as plain View, FrameLayout or ImageView so that widgets of
 * different kinds from the two layouts fit the same slot. As a result, a field's name need not
 * match the widget it holds.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import com.otaliastudios.zoom.ZoomLayout;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SnapZoomLayout;
import ixvelio.app.remove.customview.UnSeekableSeekBar;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

// One view holder shared by two editor layouts, one constructor per layout.
public final class EditorViews {
    /**
     * Holds a ConstraintLayout from the first constructor and a MaterialButton from the second, so
     * only View methods are available without a cast.
     */
    public final View actionButton;
    public final FrameLayout frameContainer;
    public final View overlayView;
    public final ImageView previewImage;
    public final View bottomBar;
    public final View seekBar;
    public final View playerView;
    public final View redoButton;
    public final View shadowView;
    /**
     * Typed as FrameLayout so it can hold both a plain FrameLayout and a material TabLayout, which
     * descends from FrameLayout through HorizontalScrollView.
     */
    public final FrameLayout tabLayout;
    public final TextView titleText;
    public final View toolbar;
    public final View undoButton;
    public final Slider zoomSlider;
    public final ImageView closeButton;
    /**
     * Both constructors pass a ZoomLayout subtype: a SnapZoomLayout in the first and a
     * RemoveBackgroundEditorView in the second.
     */
    public final ZoomLayout editorView;

    // The second player view is taken but not kept.
    public EditorViews(PlayerView playerView, ImageView previewImage, PlayerView view, FrameLayout frameContainer, FrameLayout undoButton, Group redoButton, ImageView closeButton, ImageView bottomBar, ConstraintLayout actionButton, UnSeekableSeekBar seekBar, View shadowView, Slider zoomSlider, View overlayView, TextView titleText, FrameLayout tabLayout, ImageView toolbar, SnapZoomLayout editorView) {
        // The assignment lines decide which parameter lands in which field. For example, the Group
        // passed as redoButton and the ImageView passed as toolbar are stored as plain Views.
        this.playerView = playerView;
        this.previewImage = previewImage;
        this.frameContainer = frameContainer;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.actionButton = actionButton;
        this.seekBar = seekBar;
        this.shadowView = shadowView;
        this.zoomSlider = zoomSlider;
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.editorView = editorView;
    }

    /**
     * Fills the same fields from a layout built around an EditorBottomBar and a
     * RemoveBackgroundEditorView. The parameter names carry no meaning here, so only the
     * assignment lines decide where each widget goes.
     */
    public EditorViews(ConstraintLayout constraintLayout, ImageButton imageButton, View view, EditorBottomBar editorBottomBar, View view2, ImageView imageView, TextView textView, MaterialButton materialButton, FrameLayout frameLayout, MiniMapImageView miniMapImageView, ImageButton imageButton2, ImageButton imageButton3, Slider slider, TabLayout tabLayout, Toolbar toolbar, ImageButton imageButton4, RemoveBackgroundEditorView removeBackgroundEditorView) {
        // In this layout playerView receives an ImageButton rather than a PlayerView, so callers
        // must not assume its type.
        this.playerView = imageButton;
        this.shadowView = view;
        this.bottomBar = editorBottomBar;
        this.overlayView = view2;
        this.previewImage = imageView;
        this.titleText = textView;
        this.actionButton = materialButton;
        this.frameContainer = frameLayout;
        // seekBar receives a MiniMapImageView in this layout.
        this.seekBar = miniMapImageView;
        this.undoButton = imageButton2;
        this.redoButton = imageButton3;
        this.zoomSlider = slider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.closeButton = imageButton4;
        this.editorView = removeBackgroundEditorView;
    }
}
