/*
 * Builds a BlurHelper from the given context when constructed, and sets up a lazily resolved value
 * through ViewBindings.lazy with a ClickAction on this object.
 */
package ixvelio.app.remove.screen.blurbg;

import android.content.Context;

import actions.ClickAction;

import delegates.ViewBindings;

import imaging.BlurHelper;

import runtime.CounterState;

public final class BlurBgDependencies {
    public final CounterState lazyHelper = ViewBindings.lazy(new ClickAction(this, 23));
    public final BlurHelper blurHelper;

    public BlurBgDependencies(Context appContext) {
        blurHelper = new BlurHelper(appContext);
    }
}
