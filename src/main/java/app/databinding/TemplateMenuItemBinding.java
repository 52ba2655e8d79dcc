package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout template_menu_item_view: the pro badge, the selection overlay and the
 * thumbnail of a template strip cell.
 */
public final class TemplateMenuItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView icPro;
    @NonNull public final FrameLayout selectedOverlay;
    @NonNull public final ImageView viewThumbnail;

    public TemplateMenuItemBinding(@NonNull View rootView, @NonNull ImageView icPro, @NonNull FrameLayout selectedOverlay, @NonNull ImageView viewThumbnail) {
        this.rootView = rootView;
        this.icPro = icPro;
        this.selectedOverlay = selectedOverlay;
        this.viewThumbnail = viewThumbnail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
