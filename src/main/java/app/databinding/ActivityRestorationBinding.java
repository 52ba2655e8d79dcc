/*
 * Holds the five views of the restoration screen besides its root; inflate builds
 * activity_restoration without a parent, and the private constructor finds each by id once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Holds the views of the restoration screen (layout activity_restoration).
 */
public final class ActivityRestorationBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final View closeButton;
    /**
     * Typed as a plain View, so adding results to it needs a cast to the layout's actual container
     * class.
     */
    @NonNull public final View resultContainer;
    @NonNull public final View btnSave;
    @NonNull public final View btnCompare;
    @NonNull public final View compareLabel;

    private ActivityRestorationBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.closeButton = root.findViewById(R.id.closeButton);
        this.resultContainer = root.findViewById(R.id.resultContainer);
        this.btnSave = root.findViewById(R.id.btnSave);
        this.btnCompare = root.findViewById(R.id.btnCompare);
        this.compareLabel = root.findViewById(R.id.compareLabel);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRestorationBinding inflate(@NonNull LayoutInflater inflater) {
        // Fails with a ClassCastException unless the layout's top view is a LinearLayout.
        return new ActivityRestorationBinding((LinearLayout) inflater.inflate(R.layout.activity_restoration, null, false));
    }
}
