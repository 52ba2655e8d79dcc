/*
 * Keeps the permission dialog's root and its two action rows; it looks up no views itself, so the
 * caller passes them in already found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout dialog_permission (the permission prompt: cancel and go-to-settings rows), as app/dialog/binding/DialogBindingFactory builds it.
 */
public final class PermissionDialogBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final LinearLayout vCancel;
    @NonNull public final LinearLayout vGoSetting;

    public PermissionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout vCancel, @NonNull LinearLayout vGoSetting) {
        this.rootView = rootView;
        this.vCancel = vCancel;
        this.vGoSetting = vGoSetting;
    }

    /**
     * Returns the ConstraintLayout given to the constructor, as ViewBinding requires of the root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
