/*
 * Inflates the colour list's "none" card straight into its parent and looks up the image and the
 * badge there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.remove.R;

/** Views of layout text_color_card_view (TextColorCardView: the colour list's "none" card); inflated into its parent. */
public final class TextColorCardBinding {
    @NonNull public final View root;
    @NonNull public final ShapeableImageView image;
    @NonNull public final ImageView badge;

    private TextColorCardBinding(@NonNull View root) {
        this.root = root;
        this.image = root.findViewById(R.id.image);
        this.badge = root.findViewById(R.id.badge);
    }

    @NonNull
    public static TextColorCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot true the inflated views become children of parent, so root is the
        // parent itself. The lookups therefore search all of the parent's descendants.
        inflater.inflate(R.layout.text_color_card_view, parent, true);
        return new TextColorCardBinding(parent);
    }
}
