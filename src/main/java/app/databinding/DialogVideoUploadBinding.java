/*
 * Inflates the upload dialog's layout and keeps its FrameLayout root plus the action button found
 * under it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ixvelio.app.remove.R;

/**
 * Holds the views of the video enhancer's upload dialog (layout dialog_video_upload).
 */
public final class DialogVideoUploadBinding {

    @NonNull public final FrameLayout root;
    @NonNull public final TextView btnAction;

    private DialogVideoUploadBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.btnAction = root.findViewById(R.id.btnAction);
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogVideoUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from it. The
        // view is added only when attachToParent is true and parent is non-null, so true with a
        // null parent just skips the add.
        View view = inflater.inflate(R.layout.dialog_video_upload, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new DialogVideoUploadBinding((FrameLayout) view);
    }
}
