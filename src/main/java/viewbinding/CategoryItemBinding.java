package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout dialog_share: the share prompt's close, share and exit buttons.
 */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView btnClose;
    @NonNull public final TextView btnShare;
    @NonNull public final TextView btnExit;

    private CategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
            @NonNull TextView btnShare, @NonNull TextView btnExit) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.btnExit = btnExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.btnClose;
        TextView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.btnShare;
            TextView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare != null) {
                id = R.id.btnExit;
                TextView btnExit = ViewBindings.findChildViewById(rootView, id);
                if (btnExit != null) {
                    return new CategoryItemBinding((LinearLayout) rootView, btnClose, btnShare, btnExit);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
