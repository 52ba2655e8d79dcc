/*
 * Holds the views of the save-finish dialog, which the caller has already found and passes through
 * the public constructor; this class neither inflates nor looks up anything. It implements
 * ViewBinding, so generic code reaches the top LinearLayout through getRoot. Every field is final
 * and set once, and no argument is checked, so the @NonNull marks only guide callers and lint.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * View binding of layout dialog_save_finish: the saved result, its size line and the actions under it.
 */
public final class SaveFinishBinding implements ViewBinding {
    /**
     * Private, unlike the other views, and reached only through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout adView;
    @NonNull public final ImageView btnClose;
    @NonNull public final ImageView btnHome;
    @NonNull public final LinearLayout container;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ImageView imgResult;
    @NonNull public final FrameLayout layoutRemoveLogo;
    @NonNull public final EpoxyRecyclerView rvServices;
    @NonNull public final View statusBar;
    @NonNull public final TextView tvOutputSize;
    @NonNull public final LinearLayout tvShare;
    @NonNull public final LinearLayout unlockPro;
    @NonNull public final LinearLayout vNew;
    @NonNull public final View viewDivider;

    /**
     * Arguments must come in this exact order. Neighbours of the same type, such as btnClose and
     * btnHome, both ImageViews, still compile if swapped and then bind the wrong views.
     */
    public SaveFinishBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adView, @NonNull ImageView btnClose,
            @NonNull ImageView btnHome, @NonNull LinearLayout container, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imgResult, @NonNull FrameLayout layoutRemoveLogo, @NonNull EpoxyRecyclerView rvServices,
            @NonNull View statusBar, @NonNull TextView tvOutputSize, @NonNull LinearLayout tvShare,
            @NonNull LinearLayout unlockPro, @NonNull LinearLayout vNew, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnClose = btnClose;
        this.btnHome = btnHome;
        this.container = container;
        this.contentLayout = contentLayout;
        this.imgResult = imgResult;
        this.layoutRemoveLogo = layoutRemoveLogo;
        this.rvServices = rvServices;
        this.statusBar = statusBar;
        this.tvOutputSize = tvOutputSize;
        this.tvShare = tvShare;
        this.unlockPro = unlockPro;
        this.vNew = vNew;
        this.viewDivider = viewDivider;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
     * as a covariant return.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
