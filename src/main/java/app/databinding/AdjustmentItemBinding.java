/*
 * Builds the row for one editor adjustment item and keeps typed references to its icon, title and
 * root ConstraintLayout. inflate creates the row, attaches it to the given parent straight away,
 * and then looks up each required child by ID. If a child is absent it throws a
 * NullPointerException naming the resource, so a caller gets either a complete binding or an
 * exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

@SuppressWarnings({"unused", "UnnecessaryLocalVariable"})
public final class AdjustmentItemBinding {

    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView title;

    public AdjustmentItemBinding(
            @NonNull AppCompatImageView icon,
            @NonNull ConstraintLayout root,
            @NonNull TextView title) {
        this.icon = icon;
        this.root = root;
        this.title = title;
    }

    @NonNull
    public static AdjustmentItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull FrameLayout parent) {
        // attachToRoot is false, so inflate returns the item view itself, not the parent, and the
        // next line adds it by hand; passing true would return the FrameLayout parent and the
        // ConstraintLayout cast below would throw ClassCastException.
        @NonNull View rootView = inflater.inflate(R.layout.editor_adjustment_item_view, parent, false);
        parent.addView(rootView);
        // The row is already a child of parent at this point, so if this or the title lookup
        // throws, the half-bound row stays attached.
        @NonNull AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
        }
        // The layout's top element must be a ConstraintLayout or this cast throws
        // ClassCastException.
        @NonNull ConstraintLayout root2 = (ConstraintLayout) rootView;
        @NonNull TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        return new AdjustmentItemBinding(icon, root2, title);
    }
}
