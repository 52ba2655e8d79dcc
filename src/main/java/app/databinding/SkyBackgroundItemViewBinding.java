/*
 * Keeps the views of one sky preset tile, all handed in by the caller already found; the class has
 * no inflate or bind of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of a sky preset tile (layout sky_background_item_view, inflated into the card).
 */
public final class SkyBackgroundItemViewBinding {

    /**
     * Typed as a plain View rather than a layout class, so any kind of root view of the tile
     * layout fits.
     */
    @NonNull public final View rootView;
    @NonNull public final ImageView filter;
    @NonNull public final ImageView icPremium;
    @NonNull public final ShapeableImageView imageView;
    @NonNull public final ImageView loading;
    @NonNull public final View selectedView;
    @NonNull public final TextView title;

    /**
     * Arguments are stored as given with no lookup. Several parameters share the ImageView type,
     * so a swapped argument would still compile; the caller must pass them in parameter order.
     */
    public SkyBackgroundItemViewBinding(@NonNull View rootView, @NonNull ImageView filter, @NonNull ImageView icPremium,
            @NonNull ShapeableImageView imageView, @NonNull ImageView loading, @NonNull View selectedView, @NonNull TextView title) {
        this.rootView = rootView;
        this.filter = filter;
        this.icPremium = icPremium;
        this.imageView = imageView;
        this.loading = loading;
        this.selectedView = selectedView;
        this.title = title;
    }
}
