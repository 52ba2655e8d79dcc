// Stands for the protection tool's holder of hidden string constants (com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP).
// It decodes nothing: each constant is an opaque string made from its own name.
package com.iab.omid.library.vungle.utils.zre;

public final class dkcbAdbIxQPLP {
    /** The preference key of the flag set once the device is registered with the backend. */
    public static final String wZFiXj = "dkcbAdbIxQPLP.wZFiXj";

    private dkcbAdbIxQPLP() {
    }
}
