/*
 * Commits border slider values to the collage state when a finger lifts from a slider. The kind
 * given at construction picks the branch: 0 puts the value into one slot of a CollageUiState copy
 * and logs COLLAGE_BORDER_CLICK_SIZE, and any other kind puts it into the next slot and logs
 * COLLAGE_BORDER_CLICK_RADIUS. The view model is reached through the menu view's callbacks host,
 * and pushHistory follows each commit.
 */
package app.remove.border;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.slider.Slider;

import app.minebex.state.CollageUiState;
import app.minebex.state.MineBexViewModel;
import app.minebex.state.MineBexMenuCallbacks;

import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView;
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuHost;

import kotlinx.coroutines.flow.MutableStateFlow;
import analytics.AnalyticsHolder;

public final class BorderSliderListener2 implements Slider.OnSliderTouchListener {

    /**
     * Chooses the branch in both callbacks: 0 means the size branch, and every other value falls
     * to the default branch.
     */
    public final int kind;
    public final BorderMenuView menuView;

    public BorderSliderListener2(BorderMenuView borderMenuView, int i) {
        kind = i;
        this.menuView = borderMenuView;
    }

    /**
     * Pressing the thumb changes nothing in either branch, so state is only written when the touch
     * ends.
     */
    public final void onStartTrackingTouch(Slider v) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }

    }

    public final void onStopTrackingTouch(Slider v) {
        switch (kind) {
            case 0: {
                // With no host attached, the release is dropped completely: no state change, no
                // history entry and no analytics event.
                BorderMenuHost borderMenuHost = menuView.callbacks;
                if (borderMenuHost != null) {

                    float f = v.getValue();
                    // The host is cast to MineBexMenuCallbacks, so a host of any other
                    // BorderMenuHost type throws ClassCastException here.
                    MineBexViewModel mineBexViewModel = ((MineBexMenuCallbacks) borderMenuHost).activity.getViewModel();
                    MutableStateFlow mutableState;
                    Object value;
                    // A read, copy and compareAndSet loop: if another writer replaces the state
                    // between getValue and compareAndSet, the loop reads again and rebuilds the
                    // copy, so that write is not overwritten.
                    do {
                        mutableState = mineBexViewModel.collageState;
                        value = mutableState.getValue();
                    } while (!mutableState.compareAndSet(value, CollageUiState.copy((CollageUiState) value, null, null, f, 0.0f, null, null, null, null, null, 1019)));
                    // Runs only after the new state is in place, once for each released touch.
                    mineBexViewModel.pushHistory();

                    Bundle bundle = new Bundle();
                    AnalyticsHolder.get().logEvent("COLLAGE_BORDER_CLICK_SIZE", bundle);
                }
                break;
            }
            default: {
                BorderMenuHost borderMenuHost = menuView.callbacks;
                if (borderMenuHost != null) {
                    float f = v.getValue();
                    MineBexViewModel mineBexViewModel = ((MineBexMenuCallbacks) borderMenuHost).activity.getViewModel();
                    MutableStateFlow mutableState;
                    Object value;
                    do {
                        mutableState = mineBexViewModel.collageState;
                        value = mutableState.getValue();
                    } while (!mutableState.compareAndSet(value, CollageUiState.copy((CollageUiState) value, null, null, 0.0f, f, null, null, null, null, null, 1015)));
                    mineBexViewModel.pushHistory();

                    Bundle bundle = new Bundle();
                    AnalyticsHolder.get().logEvent("COLLAGE_BORDER_CLICK_RADIUS", bundle);
                }
                break;
            }
        }

    }
}
