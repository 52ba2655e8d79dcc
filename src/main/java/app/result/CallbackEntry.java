/*
 * Pairs a contract with its callback in one immutable holder; the raw types leave the contract's
 * input and output types unchecked.
 */
package app.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/** A registered key's contract and callback (ActivityResultRegistry.CallbackAndContract). */
public final class CallbackEntry {
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public CallbackEntry(ActivityResultContract contract, ActivityResultCallback callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
