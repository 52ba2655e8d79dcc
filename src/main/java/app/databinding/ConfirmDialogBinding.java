/*
 * Builds a typed holder for the dialog_confirm layout. inflate creates the tree with no parent and
 * hands it to bind. bind looks up six required children in a fixed order and either returns a
 * binding or throws, naming the first one not found. Field names match the layout ids one to one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout dialog_confirm: a title, a message, a cancel and a confirm button.
 */
public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvCancel;
    @NonNull public final TextView tvConfirm;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvTitle;
    /**
     * vCancel and vConfirm are LinearLayouts with their own ids, separate from the tvCancel and
     * tvConfirm text views.
     */
    @NonNull public final LinearLayout vCancel;
    @NonNull public final LinearLayout vConfirm;

    public ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull LinearLayout vCancel, @NonNull LinearLayout vConfirm) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vCancel = vCancel;
        this.vConfirm = vConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is built without layout params from a container.
        return bind(inflater.inflate(R.layout.dialog_confirm, null, false));
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // Lookups run in the order tvCancel, tvConfirm, tvContent, tvTitle, vCancel, vConfirm, and
        // id is updated before each one, so the exception names the first gap; if vCancel and
        // vConfirm are both absent, only vCancel is reported.
        int id = R.id.tvCancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel != null) {
            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm != null) {
                id = R.id.tvContent;
                TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                if (tvContent != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.vCancel;
                        LinearLayout vCancel = ViewBindings.findChildViewById(rootView, id);
                        if (vCancel != null) {
                            id = R.id.vConfirm;
                            LinearLayout vConfirm = ViewBindings.findChildViewById(rootView, id);
                            if (vConfirm != null) {
                                // Argument order matches the constructor's parameters, and the
                                // cast throws ClassCastException for any root that is not a
                                // LinearLayout.
                                return new ConfirmDialogBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvContent, tvTitle, vCancel, vConfirm);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
