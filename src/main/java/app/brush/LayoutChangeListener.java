/*
 * One-shot layout listener. On the first layout change of the view it is attached to, it
 * unregisters itself and hides the mini map view. Both kind values do the same thing.
 */
package app.brush;

import android.view.View;

import ixvelio.app.remove.customview.MiniMapImageView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final MiniMapImageView miniMapView;

    public LayoutChangeListener(MiniMapImageView view, int kind) {
        this.kind = kind;
        this.miniMapView = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        switch (kind) {
            case 0:
                // Removing itself first means later layouts of v no longer reach this listener.
                // The mini map therefore stays hidden only until other code shows it.
                v.removeOnLayoutChangeListener((View.OnLayoutChangeListener)this);
                this.miniMapView.setVisibility(View.GONE);
                return;
            default:
                v.removeOnLayoutChangeListener((View.OnLayoutChangeListener)this);
                this.miniMapView.setVisibility(View.GONE);
                return;
        }
    }
}
