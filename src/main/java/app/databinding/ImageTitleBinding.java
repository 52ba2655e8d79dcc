/*
 * Binds an already inflated view to its image and title children and throws a NullPointerException
 * naming the resource when either ID is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

public final class ImageTitleBinding {

    @NonNull public final ImageView image;
    @NonNull public final TextView title;

    public ImageTitleBinding(@NonNull ImageView image, @NonNull TextView title) {
        this.image = image;
        this.title = title;
    }

    public static ImageTitleBinding bind(@NonNull View view) {
        @NonNull ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image);
        if (image == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.image));
        }
        // root is not stored, but the cast still requires the passed view to be a
        // ConstraintLayout; any other class throws ClassCastException here, after the image check
        // has passed.
        @NonNull ConstraintLayout root = (ConstraintLayout) view;
        @NonNull TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(R.id.title));
        }
        return new ImageTitleBinding(image, title);
    }
}
