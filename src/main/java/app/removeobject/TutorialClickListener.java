/*
 * Handles taps on the tutorial overlay, where the action code tells which target was tapped:
 * TutorialInflateListener wires 0 to the root, 1 to the button, 2 to the auto-AI panel and 3 to
 * the brush panel. Each branch reads the activity's tutorialBinding at click time to see which
 * step, auto-AI or brush, is visible, then logs an event, may hide the overlay and reset the
 * status bar, and stores a boolean preference marking that step seen. Those preferences decide on
 * the next inflation which step is shown.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity;

import analytics.AnalyticsHolder;
import va.AppContext;
import calsatro.SpotlightMode;
import kotlin.jvm.functions.Function0;
import utils.WindowUtils;
import app.coroutines.AppBridge;

public final class TutorialClickListener implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 have their own branches; 3 and any other value take the brush-spotlight
     * default.
     */
    public final int action;
    public final RemoveObjectActivity activity;
    /**
     * Optional; null is skipped wherever it would be invoked.
     */
    public final Function0 callback;

    public TutorialClickListener(RemoveObjectActivity removeObjectActivity, Function0 actionCallback, int actionType) {
        this.action = actionType;
        this.activity = removeObjectActivity;
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(View view) {
        Boolean brushVisible;
        Function0 actionCallback = this.callback;
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (this.action) {
            case 0: {
                TutorialBinding tutorialBinding = removeObjectActivity.tutorialBinding;
                // Auto-AI is tested before brush, so if both panels were visible a tap on the root
                // dismisses the auto-AI step only.
                if (AppBridge.isTrue(tutorialBinding != null ? Boolean.valueOf(((LinearLayout) tutorialBinding.tutorialDetectAi).getVisibility() == 0) : null)) {
                    Bundle bundle = new Bundle();
                    AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle);
                    // Dismissal restores a transparent status bar, undoing the dimmed color set
                    // when the overlay was inflated.
                    WindowUtils.setStatusBarColor(removeObjectActivity, android.R.color.transparent, true);
                    TutorialBinding shownBinding = removeObjectActivity.tutorialBinding;
                    if (shownBinding != null) {
                        View root = (ConstraintLayout) shownBinding.root;
                        if (root != null) {
                            // Hiding the root hides both steps at once; the binding itself stays
                            // on the activity, so later clicks still find it.
                            root.setVisibility(View.GONE);
                        }
                    }
                    IxveLioApplication application = IxveLioApplication.instance;
                    // Persisting this flag makes TutorialInflateListener skip the auto-AI step
                    // next time; show_brush is left as it is.
                    AppBridge.putBoolean(AppContext.getInstance(), "SHOWN_AI_TUTORIAL", true);
                } else {
                    TutorialBinding brushBinding = removeObjectActivity.tutorialBinding;
                    if (AppBridge.isTrue(brushBinding != null ? Boolean.valueOf(((LinearLayout) brushBinding.tutorialBrush).getVisibility() == 0) : null)) {
                        Bundle bundle = new Bundle();
                        AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle);
                        WindowUtils.setStatusBarColor(removeObjectActivity, android.R.color.transparent, true);
                        TutorialBinding shownBinding = removeObjectActivity.tutorialBinding;
                        if (shownBinding != null) {
                            View root = (ConstraintLayout) shownBinding.root;
                            if (root != null) {
                                root.setVisibility(View.GONE);
                            }
                        }
                        IxveLioApplication application = IxveLioApplication.instance;
                        AppBridge.putBoolean(AppContext.getInstance(), "show_brush", true);
                    } else {
                        // With neither panel visible, the tap hands off to
                        // startAutoAiOrBrushTutorial rather than dismissing anything.
                        removeObjectActivity.startAutoAiOrBrushTutorial();
                    }
                }
                if (actionCallback != null) {
                    // Runs after every root-tap path, whether or not anything was dismissed.
                    actionCallback.invoke();
                }
                return;
            }
            case 1: {
                TutorialBinding tutorialBinding = removeObjectActivity.tutorialBinding;
                // Same visibility test as the root tap, auto-AI before brush.
                Boolean detectAiVisible = tutorialBinding != null ? Boolean.valueOf(((LinearLayout) tutorialBinding.tutorialDetectAi).getVisibility() == 0) : null;
                if (AppBridge.isTrue(detectAiVisible)) {
                    IxveLioApplication application = IxveLioApplication.instance;
                    AppBridge.putBoolean(AppContext.getInstance(), "SHOWN_AI_TUTORIAL", true);
                    Bundle bundle = new Bundle();
                    AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle);
                    // The button on the auto-AI step advances to the brush step without hiding the
                    // overlay or invoking the callback; only the brush-step and fallback paths
                    // invoke it.
                    removeObjectActivity.showBrushTutorial();
                } else {
                    TutorialBinding brushBinding = removeObjectActivity.tutorialBinding;
                    if (brushBinding == null) {
                        brushVisible = null;
                    } else {
                        brushVisible = Boolean.valueOf(((LinearLayout) brushBinding.tutorialBrush).getVisibility() == 0);
                    }
                    if (AppBridge.isTrue(brushVisible)) {
                        IxveLioApplication application = IxveLioApplication.instance;
                        // Marks the brush step seen before handing control to
                        // startAutoAiOrBrushTutorial; unlike the root tap, this path does not hide
                        // the overlay itself.
                        AppBridge.putBoolean(AppContext.getInstance(), "show_brush", true);
                        Bundle bundle = new Bundle();
                        AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle);
                        removeObjectActivity.startAutoAiOrBrushTutorial();
                        if (actionCallback != null) {
                            actionCallback.invoke();
                        }
                    } else {
                        removeObjectActivity.startAutoAiOrBrushTutorial();
                        if (actionCallback != null) {
                            actionCallback.invoke();
                        }
                    }
                }
                return;
            }
            case 2: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                removeObjectActivity.getClass();
                WindowUtils.setStatusBarColor(removeObjectActivity, android.R.color.transparent, true);
                TutorialBinding tutorialBinding = removeObjectActivity.tutorialBinding;
                if (tutorialBinding != null) {
                    View root = (ConstraintLayout) tutorialBinding.root;
                    if (root != null) {
                        root.setVisibility(View.GONE);
                    }
                }
                IxveLioApplication application = IxveLioApplication.instance;
                AppBridge.putBoolean(AppContext.getInstance(), "SHOWN_AI_TUTORIAL", true);
                // Tapping the highlighted auto-AI panel dismisses the overlay, marks that step
                // seen and switches the tool selector to AUTO, so the tap also selects the tool it
                // points at.
                removeObjectActivity.getBinding().toolSelector.selectTool(SpotlightMode.AUTO);
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", bundle);
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                return;
            }
            default: {
                int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
                removeObjectActivity.getClass();
                WindowUtils.setStatusBarColor(removeObjectActivity, android.R.color.transparent, true);
                TutorialBinding tutorialBinding = removeObjectActivity.tutorialBinding;
                if (tutorialBinding != null) {
                    View root = (ConstraintLayout) tutorialBinding.root;
                    if (root != null) {
                        root.setVisibility(View.GONE);
                    }
                }
                IxveLioApplication application = IxveLioApplication.instance;
                AppBridge.putBoolean(AppContext.getInstance(), "show_brush", true);
                // Brush counterpart of code 2: sets show_brush, selects MANUAL and logs the brush
                // spotlight event; SHOWN_AI_TUTORIAL is left unchanged.
                removeObjectActivity.getBinding().toolSelector.selectTool(SpotlightMode.MANUAL);
                Bundle bundle = new Bundle();
                AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", bundle);
                if (actionCallback != null) {
                    actionCallback.invoke();
                }
                return;
            }
        }
    }
}
