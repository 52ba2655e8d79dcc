/*
 * Suspending block that tries to show an app-open ad, written as a Kotlin coroutine state machine
 * driven by label. On first run it waits 100 ms, then returns early if the manager's skipNextShow
 * flag is set, ads are disabled by remote config or by AdsManager.canShowAds, or the current
 * activity is missing or is a splash, ad or login screen. Otherwise it either reloads a missing or
 * stale ad or shows the loaded one. It then suspends on a cancellable continuation until that
 * continuation is resumed. It reads and writes shared fields of AdsManager.AppOpenAds:
 * skipNextShow, isShowingAd, appOpenAd, loadTime and currentActivity.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.remove.scan.RemoteConfigManager;

import errors.coroutine.ErrorMessages;

import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import ixvelio.app.remove.screen.login.LoginActivity;
import ixvelio.app.remove.screen.splash.SplashScreenActivity;

public final class ShowAppOpenAdContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 means not started, 1 means the delay has finished, and 2 means the wait for
     * the show result has finished.
     */
    public int label;
    public final AdsManager.AppOpenAds appOpenAdManager;

    public ShowAppOpenAdContinuation(AdsManager.AppOpenAds appOpenAdManager, Continuation continuation) {
        super(2, continuation);
        this.appOpenAdManager = appOpenAdManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each coroutine run gets a new instance that shares the same AppOpenAds manager.
        return new ShowAppOpenAdContinuation(this.appOpenAdManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to CoroutineScope and starts the body with Unit as the initial
        // result.
        return ((ShowAppOpenAdContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean adsEnabled;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        // On a resume, the label decides where execution continues. Label 1 falls through to the
        // checks below, and label 2 ends the run.
        if (i != 0) {
            if (i == 1) {
                kotlin.ResultKt.throwOnFailure(obj);
            } else {
                if (i != 2) {
                    throw new IllegalStateException(ErrorMessages.UNEXPECTED_STATE);
                }
                kotlin.ResultKt.throwOnFailure(obj);
                // Label 2 means the show wait has already completed. The Boolean it carried is not
                // used, and the block returns Unit.
                return unit;
            }
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            // The label is set before delay is called, so when the delay resumes this method the
            // checks run instead of another delay. If delay suspends, COROUTINE_SUSPENDED is
            // passed up to the caller.
            this.label = 1;
            if (DelayKt.delay(100L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The flag is cleared as it is read, so it suppresses only one show attempt.
        if (this.appOpenAdManager.skipNextShow) {
            this.appOpenAdManager.skipNextShow = false;
            return unit;
        }
        if (RemoteConfigManager.isAdsEnabled() && this.appOpenAdManager.adsManager.canShowAds()) {
            adsEnabled = true;
        } else {
            adsEnabled = false;
        }
        // For example, with ads enabled but a LoginActivity in front, the block returns Unit
        // without touching the ad.
        if (!adsEnabled || this.appOpenAdManager.currentActivity == null || (this.appOpenAdManager.currentActivity instanceof SplashScreenActivity) || (this.appOpenAdManager.currentActivity instanceof AdActivity) || (this.appOpenAdManager.currentActivity instanceof LoginActivity)) {
            return unit;
        }
        // Set before suspending so that any later resume takes the label 2 branch and finishes.
        this.label = 2;
        // The continuation is intercepted from this coroutine, so a resume is dispatched back
        // through its dispatcher. initCancellability lets the wait end if the job is cancelled.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
        cancellableContinuation.initCancellability();
        if (!this.appOpenAdManager.isShowingAd && this.appOpenAdManager.currentActivity != null) {
            // A loaded ad is only shown within four hours of loading.
            if (this.appOpenAdManager.appOpenAd == null || new Date().getTime() - this.appOpenAdManager.loadTime >= 14400000L) {
                // When the ad is missing or at least 14,400,000 ms (4 × 3600 × 1000) old, a reload
                // starts. The continuation is resumed with false at once, so getResult below does
                // not suspend.
                this.appOpenAdManager.loadAppOpenAd();
                cancellableContinuation.resumeWith(Boolean.FALSE);
            } else {
                AppOpenAd appOpenAd = this.appOpenAdManager.appOpenAd;
                if (appOpenAd != null) {
                    // The same continuation is handed to AppOpenAdCallback. Until something
                    // resumes it, this coroutine stays suspended at getResult.
                    appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this.appOpenAdManager, cancellableContinuation, 1));
                }
                Activity activity = this.appOpenAdManager.currentActivity;
                if (activity != null) {
                    // Set before show, so a second run started while this ad is on screen takes
                    // the else branch below and resumes with false.
                    this.appOpenAdManager.isShowingAd = true;
                    AppOpenAd appOpenAd2 = this.appOpenAdManager.appOpenAd;
                    if (appOpenAd2 != null) {
                        appOpenAd2.show(activity);
                    }
                }
            }
        } else {
            cancellableContinuation.resumeWith(Boolean.FALSE);
        }
        // getResult returns COROUTINE_SUSPENDED while the continuation is still pending, and that
        // value makes the caller suspend. If the continuation was already resumed, for example
        // with false, the value is ignored and Unit is returned.
        Object result = cancellableContinuation.getResult();
        if (result != coroutineSingletons) {
            return unit;
        }
        return result;
    }
}
