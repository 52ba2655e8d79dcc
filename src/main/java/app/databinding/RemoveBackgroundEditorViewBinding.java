package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Holds the views of the cut-out brush editor (layout remove_background_editor_view): the dimmed
 * photo behind, the transparency backdrop, the brush view and the original photo for compare.
 */
public final class RemoveBackgroundEditorViewBinding {

    @NonNull public final FrameLayout root;
    @NonNull public final View blurBackground;
    @NonNull public final View brushImageView;
    @NonNull public final View imgOriginal;
    @NonNull public final View transparentBackground;

    public RemoveBackgroundEditorViewBinding(@NonNull FrameLayout root, @NonNull ImageView blurBackground,
            @NonNull View brushImageView, @NonNull ImageView imgOriginal, @NonNull ImageView transparentBackground) {
        this.root = root;
        this.blurBackground = blurBackground;
        this.brushImageView = brushImageView;
        this.imgOriginal = imgOriginal;
        this.transparentBackground = transparentBackground;
    }
}
