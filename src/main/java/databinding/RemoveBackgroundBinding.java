/*
 * Binds the remove_background layout. inflate builds it detached with no parent and casts its root
 * to FrameLayout, and the constructor finds the back button by id under that root; getRoot returns
 * the root for the caller to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/** Holds the detect and remove background screen views. */
public final class RemoveBackgroundBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView backButton;

    private RemoveBackgroundBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.backButton);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return new RemoveBackgroundBinding((FrameLayout) inflater.inflate(R.layout.remove_background, null, false));
    }
}
