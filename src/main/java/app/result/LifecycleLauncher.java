/*
 * Holds the registry, key and contract as final fields set in the constructor; it has the same
 * shape as ActivityLauncher but is a separate type for the lifecycle-bound registration.
 */
package app.result;

import androidx.activity.result.contract.ActivityResultContract;

/** The launcher ActivityResultRegistry.registerWithLifecycle hands back: its registry, key and contract. */
public final class LifecycleLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public LifecycleLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
