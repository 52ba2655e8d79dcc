/*
 * Finds a snap layer's views by id under a root that is already inflated; bind is the only way in,
 * as the constructor is private.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/** Holds a snap layer's views: the image and its boundary with the rotate and resize icons. */
public final class SnapLayerImageViewBinding {

    @NonNull public final View rootView;
    @NonNull public final ImageView image;
    @NonNull public final FrameLayout boundaryContainer;
    @NonNull public final ImageView icRotate;
    @NonNull public final ImageView icResize;

    /**
     * findViewById returns null for an id the layout lacks, where requireViewById would throw; the
     * results are stored as found.
     */
    private SnapLayerImageViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.boundaryContainer = rootView.findViewById(R.id.boundaryContainer);
        this.icRotate = rootView.findViewById(R.id.icRotate);
        this.icResize = rootView.findViewById(R.id.icResize);
    }

    @NonNull
    public static SnapLayerImageViewBinding bind(@NonNull View rootView) {
        return new SnapLayerImageViewBinding(rootView);
    }
}
