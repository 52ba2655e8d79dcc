/*
 * One click listener class whose action number picks a behaviour on EnhanceImageActivity. Actions
 * 0–7 hide or show the tutorial, click a model button on the user's behalf, log analytics events
 * or go back. Action 8 and the premium path of action 9 switch the zoom to 2x or 4x and launch
 * enhancement. Action 10 and the non-premium path of action 9 open the premium screen. Any other
 * action re-runs enhancement at the current zoom.
 */
package app.enhance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ib.cxX.EjDQrQi;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import app.coroutines.AppBridge;
import app.premium.EnhanceIntents;

import androidx.core.os.BundleKt;

import analytics.AnalyticsHolder;

import kotlin.Pair;

public final class TutorialClickListener implements View.OnClickListener {
    public final int action;
    public final EnhanceImageActivity activity;

    public TutorialClickListener(EnhanceImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The default factor of 2 is overridden only in the final branch, which re-runs
        // enhancement at the current zoom.
        int factor = 2;
        EnhanceImageActivity enhanceImageActivity = this.activity;
        switch (action) {
            case 0:
                enhanceImageActivity.hideTutorial();
                Bundle bundle = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle);
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle2);
                enhanceImageActivity.showTutorial();
                break;
            case 2:
                enhanceImageActivity.hideTutorial();
                Bundle bundle3 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle3);
                break;
            case 3:
                // Clicks the model button on the main binding so that its own listener selects the
                // model. Only after that is the tutorial hidden.
                enhanceImageActivity.getBinding().modelButton2.performClick();
                Bundle bundle4 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle4);
                enhanceImageActivity.hideTutorial();
                break;
            case 4:
                enhanceImageActivity.getBinding().modelButton3.performClick();
                Bundle bundle5 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle5);
                enhanceImageActivity.hideTutorial();
                break;
            case 5:
                Bundle bundle6 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle6);
                enhanceImageActivity.hideTutorial();
                break;
            case 6:
                Bundle bundle7 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent(EjDQrQi.lAyu, bundle7);
                enhanceImageActivity.hideTutorial();
                break;
            case 7:
                enhanceImageActivity.onBackPressed();
                break;
            case 8:
                // The disabled zoom button marks the active zoom: after 2x is chosen, 2x is
                // disabled and 4x is enabled, so the opposite choice stays available.
                enhanceImageActivity.getBinding().zoom2xButton.setEnabled(false);
                enhanceImageActivity.getBinding().zoom4xButton.setEnabled(true);
                EnhanceViewModel.launchEnhance(enhanceImageActivity.getViewModel2(), 2);
                Bundle bundle8 = new Bundle();
                // The factor is logged as the string "2" under zoom_factor, while the view model
                // receives the integer 2.
                bundle8.putAll(BundleKt.bundleOf(new Pair[]{new Pair("zoom_factor", String.valueOf(2))}));
                AnalyticsHolder.getInstance().analytics.logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle8);
                break;
            default:
                // Actions 9 and 10 are handled explicitly here; any other value falls through to
                // the retry below.
                if (action != 9) {
                    if (action != 10) {
                        // Example: after action 8, 2x is disabled, so the factor stays 2; after a
                        // premium action 9, 2x is enabled again, so the factor becomes 4.
                        if (enhanceImageActivity.getBinding().zoom2xButton.isEnabled()) {
                            factor = 4;
                        }
                        EnhanceViewModel.launchEnhance(enhanceImageActivity.getViewModel2(), factor);
                        break;
                    } else {
                        // The more-faces banner is hidden before the premium screen opens.
                        enhanceImageActivity.getBinding().moreFacesLayout.setVisibility(View.GONE);
                        int i = PremiumPlanActivity.DEFAULT_CODE;
                        // The premium screen is opened through the activity's result launcher,
                        // tagged with a source string, so its result comes back to the activity.
                        Intent createIntent = EnhanceIntents.createIntent(enhanceImageActivity, "image_enhance_more_face_detected", null, 12);
                        enhanceImageActivity.activityResultLauncher.launch(createIntent);
                        break;
                    }
                } else {
                    // Users who are not premium get the premium screen instead of 4x; the zoom
                    // buttons are left unchanged and no enhancement runs.
                    if (!AppBridge.isPremiumUser()) {
                        int i2 = PremiumPlanActivity.DEFAULT_CODE;
                        Intent createIntent2 = EnhanceIntents.createIntent(enhanceImageActivity, "select_enhance_quality", null, 12);
                        enhanceImageActivity.activityResultLauncher.launch(createIntent2);
                        break;
                    } else {
                        enhanceImageActivity.getBinding().zoom4xButton.setEnabled(false);
                        enhanceImageActivity.getBinding().zoom2xButton.setEnabled(true);
                        // Mirrors action 8 with the roles swapped: 4x is disabled, 2x is enabled,
                        // and enhancement runs with factor 4.
                        EnhanceViewModel.launchEnhance(enhanceImageActivity.getViewModel2(), 4);
                        Bundle bundle9 = new Bundle();
                        bundle9.putAll(BundleKt.bundleOf(new Pair[]{new Pair("zoom_factor", String.valueOf(4))}));
                        AnalyticsHolder.getInstance().analytics.logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle9);
                        break;
                    }
                }
        }
    }
}
