/*
 * Holds three already-found views of the "generate more" row. It has no inflate or bind and does
 * not implement ViewBinding, so the caller supplies each view.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The views of layout generate_background_more_item_view (the "generate more" row), looked up by
 * GenerateMoreItemView.
 */
public final class GenerateBackgroundMoreItemViewBinding {
    @NonNull public final TextView generateMore;
    @NonNull public final View rootView;
    @NonNull public final ImageView icGenmorePro;

    /**
     * Argument order is text, then root, then pro icon. This differs from the usual root-first
     * order, so callers must match it.
     */
    public GenerateBackgroundMoreItemViewBinding(@NonNull TextView generateMore, @NonNull View rootView, @NonNull ImageView icGenmorePro) {
        this.generateMore = generateMore;
        this.rootView = rootView;
        this.icGenmorePro = icGenmorePro;
    }
}
