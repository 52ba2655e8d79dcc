/*
 * Keeps the three values final and set once in the constructor, so a launcher always refers to the
 * registry, key and contract it was registered with.
 */
package app.result;

import androidx.activity.result.contract.ActivityResultContract;

/** The launcher ActivityResultRegistry.registerForResult hands back: its registry, key and contract. */
public final class ActivityLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public ActivityLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
