/*
 * Finds the seven buttons of the text menu under a given root by id and keeps them as non-null
 * fields. bind is the only way to make one, since the constructor is private. getRoot hands back
 * the view that was passed to bind.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * View binding of layout add_text_menu_view (a merge layout inflated into AddTextMenuView).
 */
public final class AddTextMenuBinding implements ViewBinding {
    /**
     * The view given to bind. With a merge layout this is the host the buttons were inflated into,
     * not a view from the layout itself.
     */
    @NonNull private final View rootView;
    @NonNull public final TextView add;
    @NonNull public final TextView edit;
    @NonNull public final TextView style;
    @NonNull public final TextView font;
    @NonNull public final TextView flip;
    @NonNull public final TextView duplicate;
    @NonNull public final TextView delete;

    private AddTextMenuBinding(@NonNull View rootView, @NonNull TextView add, @NonNull TextView edit, @NonNull TextView style, @NonNull TextView font, @NonNull TextView flip, @NonNull TextView duplicate, @NonNull TextView delete) {
        this.rootView = rootView;
        this.add = add;
        this.edit = edit;
        this.style = style;
        this.font = font;
        this.flip = flip;
        this.duplicate = duplicate;
        this.delete = delete;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AddTextMenuBinding bind(@NonNull View rootView) {
        // One variable is reused for each lookup, so when a throw happens it holds the id that was
        // missing.
        int id;
        id = R.id.add;
        // Searches the descendants of rootView for this id and returns null when no such view is
        // there.
        TextView add = ViewBindings.findChildViewById(rootView, id);
        if (add == null) {
            // The message names the missing view by its full resource name, such as
            // "<package>:id/add". The checks run in field order from add to delete, so the first
            // missing view throws and the later ones are not checked.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.edit;
        TextView edit = ViewBindings.findChildViewById(rootView, id);
        if (edit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.style;
        TextView style = ViewBindings.findChildViewById(rootView, id);
        if (style == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.font;
        TextView font = ViewBindings.findChildViewById(rootView, id);
        if (font == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flip;
        TextView flip = ViewBindings.findChildViewById(rootView, id);
        if (flip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.duplicate;
        TextView duplicate = ViewBindings.findChildViewById(rootView, id);
        if (duplicate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.delete;
        TextView delete = ViewBindings.findChildViewById(rootView, id);
        if (delete == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only when all seven lookups found a view, which is why every field can be marked
        // non-null.
        return new AddTextMenuBinding(rootView, add, edit, style, font, flip, duplicate, delete);
    }
}
