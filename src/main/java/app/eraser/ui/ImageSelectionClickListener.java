/*
 * Click handler for ImageSelectionFragment where index picks the action: indices 0 to 5 navigate
 * to step index plus one, and any other value finishes the hosting activity.
 */
package app.eraser.ui;

import android.view.View;

import ixvelio.app.remove.screen.removeobj.onboarding.ImageSelectionFragment;

public final class ImageSelectionClickListener implements View.OnClickListener {
    public final int index;
    public final ImageSelectionFragment fragment;

    public ImageSelectionClickListener(ImageSelectionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.navigateToStep(1);
                return;
            case 1:
                this.fragment.navigateToStep(2);
                return;
            case 2:
                fragment.navigateToStep(3);
                return;
            case 3:
                fragment.navigateToStep(4);
                return;
            case 4:
                fragment.navigateToStep(5);
                return;
            case 5:
                fragment.navigateToStep(6);
                return;
            default:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
