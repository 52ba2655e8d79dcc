/*
 * Static defaults for a lazy list: a scale of 1 and a layout info with no items, both built once
 * when the class loads. Also provides a composable helper that remembers a scroll position and
 * passes it to rememberSaveable.
 */
package app.lazylayout;

import androidx.compose.runtime.saveable.RememberSaveableKt;

import androidx.compose.ui.unit.DensityKt;

import kotlin.collections.EmptyList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.gestures.Orientation;

import kotlinx.coroutines.CoroutineScopeKt;

import androidx.compose.ui.unit.ConstraintsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyListState;

import androidx.compose.runtime.saveable.Saver;

import kotlinx.coroutines.CoroutineScope;

public abstract class LazyDefaults {
    public static final float defaultScale;
    public static final LazyListLayoutInfo defaultLayoutInfo;

    static {
        defaultScale = 1;

        // The default layout has no first item, zero offsets and paddings, vertical orientation,
        // density 1 and constraints of 0 to Integer.MAX_VALUE on both axes. Because its item list
        // is empty, scrollBy on it returns false.
        EmptyMeasureResult measureResult = new EmptyMeasureResult(0);
        EmptyList arrangement = EmptyList.INSTANCE;
        Orientation orientation = Orientation.Vertical;

        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);

        defaultLayoutInfo = new LazyListLayoutInfo(null,
                0,
                false,
                0f,
                measureResult,
                0f,
                false,
                scope,
                DensityKt.Density(1f, 1f),
                ConstraintsKt.Constraints(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE),
                arrangement,
                0,
                0,
                0, orientation, 0, 0);
    }



    public static final LazyListState rememberLazyState(Composer composer) {
        Object[] array = new Object[0];
        Saver restorer = LazyListState.Companion.getSaver();

        // Both change checks use the constant 0. A ScrollPosition with all-zero arguments is made
        // and stored when a check reports a change or the slot is still empty; otherwise the
        // remembered one is reused.
        boolean invalid = composer.changed(0) | composer.changed(0);
        Object result = composer.rememberedValue();
        if (invalid || result == Composer.Companion.getEmpty()) {
            result = new ScrollPosition(0, 0, 0);
            composer.updateRememberedValue(result);
        }


        // The remembered position is passed with LazyListState's saver and an empty key array, and
        // the returned value is cast to LazyListState.
        return (LazyListState) RememberSaveableKt.rememberSaveable(array, restorer, null, (ScrollPosition)result, composer, 0, 4);
    }
}
