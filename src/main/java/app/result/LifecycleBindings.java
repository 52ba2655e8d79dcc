package app.result;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/** A key's lifecycle and the observers registered on it (ActivityResultRegistry.LifecycleContainer). */
public final class LifecycleBindings {
    public final Lifecycle lifecycle;
    public final ArrayList observers = new ArrayList();

    public LifecycleBindings(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
