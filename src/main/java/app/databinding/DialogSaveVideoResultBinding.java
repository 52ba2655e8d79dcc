/*
 * Groups the save sheet's already found views into one object. It has no inflate or bind, so
 * whoever builds it must pass the root and each child, and the constructor only stores them.
 * Unlike the ViewBinding classes here, the root field is public as well as returned by getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of the video enhancer's save sheet (layout dialog_save_video_result), found by
 * SaveVideoResultDialogFragment.onCreateView.
 */
public final class DialogSaveVideoResultBinding {

    @NonNull public final LinearLayout rootView;
    @NonNull public final FrameLayout adView;
    @NonNull public final ImageView btnClose;
    @NonNull public final ShapeableImageView imgResult;
    @NonNull public final LinearLayout layoutHome;
    @NonNull public final TextView tvShare;
    @NonNull public final LinearLayout vNew;

    /**
     * Every argument is stored unchanged, so the caller decides which view fills which field.
     */
    public DialogSaveVideoResultBinding(@NonNull LinearLayout root, @NonNull FrameLayout adView,
            @NonNull ImageView btnClose, @NonNull ShapeableImageView imgResult,
            @NonNull LinearLayout layoutHome, @NonNull TextView tvShare, @NonNull LinearLayout vNew) {
        this.rootView = root;
        this.adView = adView;
        this.btnClose = btnClose;
        this.imgResult = imgResult;
        this.layoutHome = layoutHome;
        this.tvShare = tvShare;
        this.vNew = vNew;
    }

    /**
     * Returns the same LinearLayout passed to the constructor.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
