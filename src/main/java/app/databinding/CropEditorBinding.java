/*
 * Inflates the crop editor layout with no parent and keeps typed references to its bottom bar,
 * crop image view, crop menu, frame container and top app bar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.screen.crop.CropMenuView;

@SuppressWarnings("unused")
public final class CropEditorBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final CropImageView cropImageView;
    @NonNull public final CropMenuView cropMenu;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final EditorTopAppBar topAppBar;

    public CropEditorBinding(@NonNull ConstraintLayout rootView, @NonNull EditorBottomBar bottomBar,
            @NonNull CropImageView cropImageView, @NonNull CropMenuView cropMenu,
            @NonNull FrameLayout frameContainer, @NonNull EditorTopAppBar topAppBar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.cropImageView = cropImageView;
        this.cropMenu = cropMenu;
        this.frameContainer = frameContainer;
        this.topAppBar = topAppBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CropEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the tree is detached and the top element's layout_ attributes are
        // dropped until the caller adds getRoot() to a parent; the top element must be a
        // ConstraintLayout for the cast.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.crop_editor, null, false);
        // Each child comes from a plain findViewById with no null check, so a missing ID leaves
        // that field null instead of throwing; findViewById infers its type from the constructor
        // parameter, so the argument order must match the constructor exactly.
        return new CropEditorBinding(root, root.findViewById(R.id.bottomBar), root.findViewById(R.id.cropImageView),
                root.findViewById(R.id.cropMenu), root.findViewById(R.id.frameContainer), root.findViewById(R.id.topAppBar));
    }
}
