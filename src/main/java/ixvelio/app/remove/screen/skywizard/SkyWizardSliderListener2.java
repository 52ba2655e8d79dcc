/*
 * A slider touch listener that logs analytics events for several editors, with type choosing the
 * event. On touch start, types 0, 1 and 3 and the default each log a fixed event with an empty
 * bundle, and type 2 logs nothing. On touch end only type 2 logs, sending the slider's final value
 * as "text_size".
 */
package ixvelio.app.remove.screen.skywizard;

import android.os.Bundle;
import analytics.AnalyticsHolder;

import com.google.android.material.slider.Slider;

import kotlin.Pair;

public final class SkyWizardSliderListener2 implements Slider.OnSliderTouchListener {
    public final int type;

    @Override
    public final void onStartTrackingTouch(Slider view) {
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_CLICK_SKY", bundle);
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKY_EDITOR_EFFECT_SETTING_CLICK_FILTER", bundle2);
                return;
            case 2:
                // Type 2 logs on release instead, so its event carries the value the user settled
                // on.
                return;
            case 3:
                Bundle bundle3 = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKIN_AI_CLICK_INTENSITY", bundle3);
                return;
            default:
                Bundle bundle4 = new Bundle();
                AnalyticsHolder.get().analytics.logEvent("SKIN_AI_CLICK_WHITENING", bundle4);
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(Slider view) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                Pair[] pairArr = new Pair[1];
                // The cast truncates toward zero, so a value of 24.7 is logged as 24.
                int value = (int) view.getValue();
                pairArr[0] = new Pair("text_size", Integer.valueOf(value));
                Bundle bundleOf = androidx.core.os.BundleKt.bundleOf(pairArr);
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEXT_EDITOR_CLICK_TEXT_SIZE", bundleOf);
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    /**
     * No view or activity is held, so one instance can be shared by every slider that uses the
     * same type.
     */
    public SkyWizardSliderListener2(int type) {
        this.type = type;
    }
}
