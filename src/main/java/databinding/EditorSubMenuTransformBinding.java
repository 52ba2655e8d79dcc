package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import ixvelio.app.remove.R;

/**
 * Holds the views of the layer editor's transform sub-menu (editor_sub_menu_transform): its top
 * bar and the flip and rotate buttons.
 */
public final class EditorSubMenuTransformBinding {
    @NonNull public final View root;
    @NonNull public final TopBar viewTop;
    @NonNull public final View transformFlipHorizontal;
    @NonNull public final View transformFlipVertical;
    @NonNull public final View transform90;

    /** The sub-menu's top bar: title, reset, the on/off switch and done. */
    public static final class TopBar {
        @NonNull public final TextView tvTitle;
        @NonNull public final ImageView ivReset;
        @NonNull public final SwitchCompat switchEnable;
        @NonNull public final TextView tvDone;

        TopBar(@NonNull View root) {
            tvTitle = root.findViewById(R.id.tv_title);
            ivReset = root.findViewById(R.id.iv_reset);
            switchEnable = root.findViewById(R.id.switch_enable);
            tvDone = root.findViewById(R.id.tv_done);
        }
    }

    private EditorSubMenuTransformBinding(@NonNull View root) {
        this.root = root;
        this.viewTop = new TopBar(root.findViewById(R.id.view_top));
        this.transformFlipHorizontal = root.findViewById(R.id.transform_flip_horizontal);
        this.transformFlipVertical = root.findViewById(R.id.transform_flip_vertical);
        this.transform90 = root.findViewById(R.id.transform_90);
    }

    /** Inflates the sub-menu's views into [parent], which is their root. */
    @NonNull
    public static EditorSubMenuTransformBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.editor_sub_menu_transform, parent, true);
        return new EditorSubMenuTransformBinding(parent);
    }
}
