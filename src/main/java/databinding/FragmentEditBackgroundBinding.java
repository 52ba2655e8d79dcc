/*
 * Gives typed access to the edit background screen's views. inflate builds the
 * fragment_edit_background tree, adds it to parent only when asked, and passes the root to the
 * private constructor, which looks up each child by id with findViewById. The class does not
 * implement ViewBinding, so callers reach the root through its own getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;

/** Holds the edit background screen views. */
@SuppressWarnings("unused")
public final class FragmentEditBackgroundBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView back;
    @NonNull public final TextView save;
    @NonNull public final TextView undo;
    @NonNull public final TextView redo;
    @NonNull public final ImageView preview;
    /**
     * This field is typed as the app's EditBackgroundView, so the element with id vSnapPad must be
     * that class or a subclass.
     */
    @NonNull public final EditBackgroundView vSnapPad;
    @NonNull public final FrameLayout magicCutBanner;
    @NonNull public final ImageView closeMagicCutBanner;
    @NonNull public final Slider slider;
    @NonNull public final LinearLayout tabs;
    @NonNull public final EpoxyRecyclerView rvBackground;
    @NonNull public final View blockView;

    /**
     * Lookups start at the root and search its whole subtree, so each field depends on the layout
     * containing its id.
     */
    private FragmentEditBackgroundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.save = rootView.findViewById(R.id.save);
        this.undo = rootView.findViewById(R.id.undo);
        this.redo = rootView.findViewById(R.id.redo);
        this.preview = rootView.findViewById(R.id.preview);
        this.vSnapPad = rootView.findViewById(R.id.vSnapPad);
        this.magicCutBanner = rootView.findViewById(R.id.magicCutBanner);
        this.closeMagicCutBanner = rootView.findViewById(R.id.closeMagicCutBanner);
        this.slider = rootView.findViewById(R.id.slider);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.rvBackground = rootView.findViewById(R.id.rvBackground);
        this.blockView = rootView.findViewById(R.id.blockView);
    }

    /**
     * getRoot is a plain method rather than an override, because this class does not implement
     * ViewBinding.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root, which the cast below
        // relies on. parent may still supply layout params.
        View root = inflater.inflate(R.layout.fragment_edit_background, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // This cast assumes the layout's outermost element is a ConstraintLayout and throws
        // ClassCastException otherwise.
        return new FragmentEditBackgroundBinding((ConstraintLayout) root);
    }
}
