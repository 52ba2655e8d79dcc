/*
 * Runs one of four premium-plan screen actions on the given activity, selected by index. Index 0
 * returns a result to the caller when the launch came from a known source, 1 closes the screen, 2
 * opens the terms page, and any other value starts a purchase restore. Cases 0 and 1 open the home
 * screen before finishing when the launch intent asks for it, and every branch returns Unit.
 */
package app.premium;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import java.util.List;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import app.home.HomeLauncher;

import analytics.AnalyticsHolder;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import logging.LoggerProvider;

public final class PremiumPlanClickHandler implements Function0<Object> {

    public final PremiumPlanActivity activity;
    public final int index;

    public PremiumPlanClickHandler(PremiumPlanActivity premiumPlanActivity, int index) {
        this.index = index;
        this.activity = premiumPlanActivity;
    }

    @Override
    public final Object invoke() {
        PremiumPlanActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // Only launches whose source extra is one of these names get a result and close
                // the screen; for any other source, including a missing one, nothing happens.
                List premiumSources = CollectionsKt.listOf(new String[]{"select_tier_popup", "select_enhance_download_popup", "select_enhance_quality", "image_enhance_more_face_detected", "select_editor_popup", "home_service_use_case_pro_icon", "super_erase_premium_popup"});
                String stringExtra = activity.getIntent().getStringExtra("source");
                if (CollectionsKt.contains(premiumSources, stringExtra)) {
                    Intent intent = new Intent();
                    intent.putExtra("source", stringExtra);
                    Bundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        // All the launch extras and the data URI are copied into the result, so
                        // the caller gets back the values it launched with, including source.
                        intent.putExtras(extras);
                    }
                    intent.setData(activity.getIntent().getData());
                    // Result code -1 is RESULT_OK, and it is set before finish so that it reaches
                    // the caller.
                    activity.setResult(-1, intent);
                    if (activity.getIntent().getBooleanExtra("should_open_home_screen_after_close", false)) {
                        HomeLauncher.INSTANCE.startHome(activity, false, null, null);
                    }
                    activity.finish();
                }
                return unit;
            case 1:
                PremiumViewModel viewModel = activity.getViewModel();
                if (viewModel.isLimitedDeal()) {
                    Bundle bundle = new Bundle();
                    AnalyticsHolder.get().logEvent("LIMITED_DEAL_SCREEN_CLICK_CLOSE", bundle);
                }
                if (activity.getIntent().getBooleanExtra("should_open_home_screen_after_close", false)) {
                    HomeLauncher.INSTANCE.startHome(activity, false, null, null);
                }
                activity.finish();
                return unit;
            case 2: {
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundle);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.terms_of_service_url)));
                // A failure to start the viewer, such as no app being able to handle the link, is
                // logged instead of thrown, so the tap does nothing.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LoggerProvider.getLogger().error(e, null);
                }
                return unit;
            }
            default: {
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle);
                PremiumViewModel premiumViewModel = activity.getViewModel();
                // The restore runs as a coroutine in the view model's scope, so it outlives this
                // click but is cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(premiumViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RestorePurchaseTask(premiumViewModel, null));
                return unit;
            }
        }
    }
}
