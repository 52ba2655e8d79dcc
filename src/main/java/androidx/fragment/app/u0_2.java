package androidx.fragment.app;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.result.ActivityResultRegistry;
import app.result.CallbackEntry;

/**
 * The lifecycle observer app.result.ActivityResultRegistry.registerWithLifecycle adds (kind 2, the
 * only kind the tree builds; the registry observer of androidx.activity's register): on start the
 * key's callback is registered and any pending or saved result delivered, on stop it is dropped,
 * on destroy the key is unregistered.
 */
public final class u0_2 implements LifecycleEventObserver {
    public final int kind;
    public final String key;
    public final ActivityResultRegistry registry;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public u0_2(int kind, String key, ActivityResultRegistry registry, ActivityResultCallback callback, ActivityResultContract contract) {
        this.kind = kind;
        this.key = key;
        this.registry = registry;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            registry.keyToCallbacks.put(key, new CallbackEntry(contract, callback));
            if (registry.pendingResults.containsKey(key)) {
                Object pending = registry.pendingResults.remove(key);
                callback.onActivityResult(pending);
            }
            ActivityResult saved = (ActivityResult) registry.savedResults.getParcelable(key);
            if (saved != null) {
                registry.savedResults.remove(key);
                callback.onActivityResult(contract.parseResult(saved.getResultCode(), saved.getData()));
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.keyToCallbacks.remove(key);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            registry.unregister(key);
        }
    }
}
