/*
 * Binds the main editor layout. The static inflate builds it detached and casts its root to
 * ConstraintLayout, and the private constructor then finds each view by id under that root, once.
 * It implements ViewBinding, so getRoot hands back the ConstraintLayout for the caller to attach.
 * getCanvasView returns the same editorCanvas field under another name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorTabLayout;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.ProPresetBannerView;
import ixvelio.app.remove.screen.editor.customview.EditorCanvasView;
import ixvelio.app.remove.screen.editor.customview.EditorMenuView;

/**
 * View binding of layout activity_main_editor: the main editor's bar, canvas, menu, slider and tabs.
 */
public final class ViewBindingsHolder implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final EditorTopAppBar topAppBar;
    @NonNull public final EditorCanvasView editorCanvas;
    @NonNull public final View canvasTouch;
    @NonNull public final View undoButton;
    /**
     * This field holds the stub, not its content. After ViewStub.inflate the stub leaves the tree,
     * but this field still names it, so work with the view that inflate returns.
     */
    @NonNull public final ViewStub presetView;
    @NonNull public final ProPresetBannerView proPresetBanner;
    @NonNull public final TextView sliderLabel;
    @NonNull public final Slider bottomBar;
    @NonNull public final EditorMenuView editorMenu;
    @NonNull public final EditorTabLayout tabLayout;

    private ViewBindingsHolder(@NonNull ConstraintLayout root) {
        this.root = root;
        // Each id must exist under root, or its field is left null despite the @NonNull mark.
        this.topAppBar = root.findViewById(R.id.topAppBar);
        this.editorCanvas = root.findViewById(R.id.editorCanvas);
        this.canvasTouch = root.findViewById(R.id.canvasTouch);
        this.undoButton = root.findViewById(R.id.undoButton);
        this.presetView = root.findViewById(R.id.presetView);
        this.proPresetBanner = root.findViewById(R.id.proPresetBanner);
        this.sliderLabel = root.findViewById(R.id.sliderLabel);
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.editorMenu = root.findViewById(R.id.editorMenu);
        this.tabLayout = root.findViewById(R.id.tabLayout);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The canvas the editor's GPU filters draw on. */
    @NonNull
    public EditorCanvasView getCanvasView() {
        return editorCanvas;
    }

    @NonNull
    public static ViewBindingsHolder inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with no attachment means the root's layout_ attributes are ignored
        // until the caller attaches the root to a parent.
        return new ViewBindingsHolder((ConstraintLayout) inflater.inflate(R.layout.activity_main_editor, null, false));
    }
}
