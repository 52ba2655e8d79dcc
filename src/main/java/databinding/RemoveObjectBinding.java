package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.screen.removeobj.brushview.RestoreDrawingView;
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView;

/**
 * Holds the views of the remove-object pad (layout snap_edit_pad_view).
 */
public final class RemoveObjectBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView imgMain;
    @NonNull public final ImageView imgMainHighQuality;
    @NonNull public final ImageView imgOriginal;
    @NonNull public final RestoreDrawingView restoreDrawingView;
    @NonNull public final SnapDrawingView vIxveLio;

    public RemoveObjectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgMain, @NonNull ImageView imgMainHighQuality,
            @NonNull ImageView imgOriginal, @NonNull RestoreDrawingView restoreDrawingView, @NonNull SnapDrawingView vIxveLio) {
        this.rootView = rootView;
        this.imgMain = imgMain;
        this.imgMainHighQuality = imgMainHighQuality;
        this.imgOriginal = imgOriginal;
        this.restoreDrawingView = restoreDrawingView;
        this.vIxveLio = vIxveLio;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
