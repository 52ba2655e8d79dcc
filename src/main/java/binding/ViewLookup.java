package binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view-binding lookup with the id first, as the decompiled bindings call it. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
