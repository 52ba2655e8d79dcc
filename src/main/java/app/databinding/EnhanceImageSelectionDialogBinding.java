/*
 * Holds the views of the download quality dialog: a root LinearLayout, a divider, a close image, a
 * sale label, and the free and pro choice areas as ConstraintLayouts. It has no inflate or bind,
 * so the caller finds each view and passes it in.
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
 * View binding of layout download_enhance_image_selection_dialog (the free or pro quality choice of a download), as app/dialog/binding/DialogBindingFactory builds it.
 */
public final class EnhanceImageSelectionDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final View divider;
    @NonNull public final ImageView ivClose;
    @NonNull public final TextView tvSale;
    @NonNull public final ConstraintLayout vFree;
    @NonNull public final ConstraintLayout vPro;

    /**
     * Stores each argument unchanged; the root stays private and is reached only through getRoot.
     */
    public EnhanceImageSelectionDialogBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView ivClose, @NonNull TextView tvSale, @NonNull ConstraintLayout vFree, @NonNull ConstraintLayout vPro) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivClose = ivClose;
        this.tvSale = tvSale;
        this.vFree = vFree;
        this.vPro = vPro;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
