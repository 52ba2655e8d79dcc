package databinding;

import android.view.View;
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
    /** The view the strokes are drawn on (vIxveLio). */
    @NonNull public final SnapDrawingView drawingView;
    /** The marks laid over the photo (selected masks and strokes), hidden while comparing. */
    @NonNull public final View padGroup;

    public RemoveObjectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgMain, @NonNull ImageView imgMainHighQuality,
            @NonNull ImageView imgOriginal, @NonNull RestoreDrawingView restoreDrawingView, @NonNull SnapDrawingView vIxveLio) {
        this.rootView = rootView;
        this.imgMain = imgMain;
        this.imgMainHighQuality = imgMainHighQuality;
        this.imgOriginal = imgOriginal;
        this.restoreDrawingView = restoreDrawingView;
        this.vIxveLio = vIxveLio;
        this.drawingView = vIxveLio;
        this.padGroup = vIxveLio;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
