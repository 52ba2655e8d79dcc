/*
 * Builds a typed holder for the error_popup layout. inflate creates the tree with no parent, and
 * bind finds the image, the title, the message and the vGoSetting area. bind returns a binding, or
 * throws with the resource name of the first view not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout error_popup: an image, a title, a message and the button under them.
 */
public final class ErrorPopupBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView imgMain;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvTitle;
    @NonNull public final LinearLayout vGoSetting;

    /**
     * Stores each argument unchanged, in the same order bind passes them.
     */
    public ErrorPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMain, @NonNull TextView tvContent,
            @NonNull TextView tvTitle, @NonNull LinearLayout vGoSetting) {
        this.rootView = rootView;
        this.imgMain = imgMain;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vGoSetting = vGoSetting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is built without layout params from a container.
        return bind(inflater.inflate(R.layout.error_popup, null, false));
    }

    @NonNull
    public static ErrorPopupBinding bind(@NonNull View rootView) {
        // Lookups run imgMain, tvContent, tvTitle, vGoSetting, and id is set before each one. If
        // only tvTitle is absent, the message ends with tvTitle's name from getResourceName.
        int id = R.id.imgMain;
        ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
        if (imgMain != null) {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    id = R.id.vGoSetting;
                    LinearLayout vGoSetting = ViewBindings.findChildViewById(rootView, id);
                    if (vGoSetting != null) {
                        // The root must be a ConstraintLayout; otherwise the cast throws
                        // ClassCastException after every child was found.
                        return new ErrorPopupBinding((ConstraintLayout) rootView, imgMain, tvContent, tvTitle, vGoSetting);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
