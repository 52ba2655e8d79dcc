/*
 * Binds the splash screen layout, whose FrameLayout root holds a background image and a loading
 * progress bar. inflate creates the tree and bind looks up both children before building the
 * binding, throwing if either is absent.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of activity_splash_screen: the full-screen background image and the loading bar.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView background;
    @NonNull
    public final ProgressBar loadingProgress;

    private ActivitySplashScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView background,
            @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.background = background;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, as the tree is added to it by hand. A
        // parent passed with false only lends layout parameters.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
        // The lookup's type comes from the variable, so a view of another type under this id
        // throws ClassCastException here rather than returning null.
        ImageView background = ViewBindings.findChildViewById(rootView, R.id.background);
        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loadingProgress);
        // Both lookups run before this single check, and the message does not say which of the two
        // is missing.
        if (background == null || loadingProgress == null) {
            throw new NullPointerException("Missing required view in activity_splash_screen");
        }
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new ActivitySplashScreenBinding((FrameLayout) rootView, background, loadingProgress);
    }
}
