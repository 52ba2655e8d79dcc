/*
 * Holds one shared ComposableLambda, built once at class load around CacheComposable.INSTANCE.
 */
package app.editor.state;

import composition.ComposableLambda;

public abstract class ComposableCache {
    public static final ComposableLambda composableLambda = new ComposableLambda(294775031, CacheComposable.INSTANCE, false);
}
