package layouts;

import android.widget.FrameLayout;

import ixvelio.app.remove.customview.ShimmerLoadingView;

/** The binding of the included shimmer_loading layout: its frame and the shimmer inside (R.id.shimmer_view). */
public final class ShimmerLayout {
    public final FrameLayout root;
    public final ShimmerLoadingView shimmerView;

    public ShimmerLayout(FrameLayout root, ShimmerLoadingView shimmerView) {
        this.root = root;
        this.shimmerView = shimmerView;
    }
}
