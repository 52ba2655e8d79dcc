/*
 * Holds the loading placeholder's views, supplied by the caller. It provides no inflate or bind,
 * and getRoot returns the given root.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout template_menu_loading_view: the shimmer, the retry button and its row.
 */
public final class TemplateMenuLoadingViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View loading;
    @NonNull public final View refresh;
    @NonNull public final View retryLayout;

    /**
     * Nothing is looked up or checked here: the binding stores exactly the four views it receives.
     */
    public TemplateMenuLoadingViewBinding(@NonNull View rootView, @NonNull View loading, @NonNull View refresh, @NonNull View retryLayout) {
        this.rootView = rootView;
        this.loading = loading;
        this.refresh = refresh;
        this.retryLayout = retryLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
