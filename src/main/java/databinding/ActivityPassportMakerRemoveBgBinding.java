/*
 * Gives the passport maker's cut-out screen typed access to its buttons, preview, status text and
 * loading views. inflate creates activity_passport_maker_remove_bg with no parent, the private
 * constructor resolves each id once, and getRoot returns the LinearLayout to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/** Holds the passport maker's cut-out screen views. */
public final class ActivityPassportMakerRemoveBgBinding {

    @NonNull public final LinearLayout root;
    /**
     * Most controls are typed as plain View, so callers can set click listeners and visibility on
     * them but must cast for anything class-specific. Only the preview and the status text keep
     * their own types.
     */
    @NonNull public final View btnBack;
    @NonNull public final View btnNext;
    @NonNull public final View btnChangePhoto;
    @NonNull public final View btnRefine;
    @NonNull public final ImageView imagePreview;
    @NonNull public final TextView statusText;
    @NonNull public final View lottieScan;
    @NonNull public final View layoutLoading;
    @NonNull public final View loadingView;

    private ActivityPassportMakerRemoveBgBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnNext = root.findViewById(R.id.btn_next);
        this.btnChangePhoto = root.findViewById(R.id.btn_change_photo);
        this.btnRefine = root.findViewById(R.id.btn_refine);
        this.imagePreview = root.findViewById(R.id.image_preview);
        this.statusText = root.findViewById(R.id.status_text);
        this.lottieScan = root.findViewById(R.id.lottie_scan);
        this.layoutLoading = root.findViewById(R.id.layout_loading);
        this.loadingView = root.findViewById(R.id.loading_view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPassportMakerRemoveBgBinding inflate(@NonNull LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root element is not a LinearLayout.
        return new ActivityPassportMakerRemoveBgBinding((LinearLayout) inflater.inflate(R.layout.activity_passport_maker_remove_bg, null, false));
    }
}
