package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Holds the views of a generated background cell (home_template_generate_background_view): the card
 * and the background image in it.
 */
public final class HomeTemplateGenerateBackgroundViewBinding {
    @NonNull public final View root;
    @NonNull public final ImageView image;

    private HomeTemplateGenerateBackgroundViewBinding(@NonNull View root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    public static HomeTemplateGenerateBackgroundViewBinding bind(@NonNull View root) {
        return new HomeTemplateGenerateBackgroundViewBinding(root, root.findViewById(R.id.image));
    }
}
