package app.lazylayout;

import app.dispatch2.BitmapLoader;

import app.util4.ViewBindings;

import collections.EmptyList;

import context.DefaultContext;

import functions.ActionCallback;

import gestures.Orientation;

import launch.CoroutineLauncher;

import math.FloatMath;

import runtime.Composer;
import runtime.ComposerEmpty;

import saveable.Save;

import scope.CoroutineScope;

public abstract class LazyDefaults {
    public static final float defaultScale;
    public static final LazyListLayoutInfo defaultLayoutInfo;

    static {
        defaultScale = 1;

        EmptyMeasureResult measureResult = new EmptyMeasureResult(0);
        EmptyList arrangement = EmptyList.INSTANCE;
        Orientation orientation = Orientation.Vertical;

        CoroutineScope scope = CoroutineLauncher.createScope(DefaultContext.INSTANCE);

        // Placeholder layout info for use before the first measure. It has no items and no first
        // item, zero offsets and padding, vertical orientation, and a zero-sized measure result.
        defaultLayoutInfo = new LazyListLayoutInfo(null,
                0,
                false,
                0f,
                measureResult,
                0f,
                false,
                scope,
                ViewBindings.defaultScale(),
                FloatMath.createConstraints(0, 0, 15),
                arrangement,
                0,
                0,
                0, orientation, 0, 0);
    }



    /**
     * Creates a ScrollPosition at index 0, offset 0 on the first composition and reuses it on
     * recompositions. Saved state is restored through LazyListState.stateKey.
     */
    public static final LazyListState rememberLazyState(Composer composer) {
        Object[] array = new Object[0];
        Save restorer = LazyListState.stateKey;

        boolean invalid = composer.changed(0) | composer.changed(0);
        Object result = composer.rememberedValue();
        if (invalid || result == ComposerEmpty.EMPTY) {
            result = new ScrollPosition(0, 0, 0);
            composer.updateRememberedValue(result);
        }


        return (LazyListState) BitmapLoader.rememberSaveable(array, restorer, (ActionCallback)result, composer, 0, 4);
    }
}
