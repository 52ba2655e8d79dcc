/*
 * Sets up the tutorial overlay once its ViewStub inflates. It looks up each expected child view,
 * failing with an exception that names the first missing id, and keeps the needed ones in a
 * TutorialBinding on the activity. It then attaches TutorialClickListener to the root, the action
 * button and the two step panels with codes 0 to 3, all sharing the callback given here. Finally
 * it shows the auto-AI step if its seen flag is unset, else the brush step if that flag is unset,
 * and dims the status bar to match the overlay.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity;

import analytics.AnalyticsHolder;
import va.AppContext;
import binding.ViewLookup;
import kotlin.jvm.functions.Function0;
import utils.WindowUtils;
import app.coroutines.AppBridge;

public final class TutorialInflateListener implements ViewStub.OnInflateListener {
    public final RemoveObjectActivity activity;
    /**
     * Optional; handed unchanged to every click listener created below and never invoked here.
     */
    public final Function0 callback;

    public TutorialInflateListener(RemoveObjectActivity removeObjectActivity, Function0 actionCallback) {
        this.activity = removeObjectActivity;
        this.callback = actionCallback;
    }

    /**
     * The ViewStub calls this once, right after replacing itself with the inflated layout; view is
     * that layout's root.
     */
    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        int defaultTab = RemoveObjectActivity.DEFAULT_TAB;

        // Bind every required child view; the id of the first missing one is reported below
        int i = R.id.bottom_spacer;
        // Each step sets i to the id it is about to look up, so a null result falls out of every
        // nested if with i still naming that view.
        View bottomSpacer = ViewLookup.findChildViewById(R.id.bottom_spacer, view);
        if (bottomSpacer != null) {
            i = R.id.btnTutorialAction;
            // Views are cast as they are found, so a view with a matching id but another class
            // fails here with ClassCastException rather than with the missing-view message.
            Button button = (Button) ViewLookup.findChildViewById(R.id.btnTutorialAction, view);
            if (button != null) {
                i = R.id.center_guideline;
                // Some views, like this guideline, are only checked for presence and not kept; the
                // layout must contain them, but nothing here uses them afterwards.
                if (((Guideline) ViewLookup.findChildViewById(R.id.center_guideline, view)) != null) {
                    i = R.id.groupTutorialAutoAI;
                    Group autoAiGroup = (Group) ViewLookup.findChildViewById(R.id.groupTutorialAutoAI, view);
                    if (autoAiGroup != null) {
                        i = R.id.groupTutorialBrush;
                        Group brushGroup = (Group) ViewLookup.findChildViewById(R.id.groupTutorialBrush, view);
                        if (brushGroup != null) {
                            i = R.id.imgTutorialAIDetect;
                            if (((AppCompatImageView) ViewLookup.findChildViewById(R.id.imgTutorialAIDetect, view)) != null) {
                                i = R.id.imgTutorialBrush;
                                if (((ImageView) ViewLookup.findChildViewById(R.id.imgTutorialBrush, view)) != null) {
                                    i = R.id.ivTutorialHighlightAutoAI;
                                    if (((ImageView) ViewLookup.findChildViewById(R.id.ivTutorialHighlightAutoAI, view)) != null) {
                                        i = R.id.ivTutorialHighlightBrush;
                                        if (((ImageView) ViewLookup.findChildViewById(R.id.ivTutorialHighlightBrush, view)) != null) {
                                            i = R.id.layoutTutorialButton;
                                            if (((ConstraintLayout) ViewLookup.findChildViewById(R.id.layoutTutorialButton, view)) != null) {
                                                i = R.id.tutorialAnimation;
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewLookup.findChildViewById(R.id.tutorialAnimation, view);
                                                if (lottieAnimationView != null) {
                                                    i = R.id.tutorialAutoAILine;
                                                    if (((ImageView) ViewLookup.findChildViewById(R.id.tutorialAutoAILine, view)) != null) {
                                                        i = R.id.tutorialBrush;
                                                        // Example: if tutorialBrush is absent, i holds
                                                        // R.id.tutorialBrush, none of the later lookups run,
                                                        // and the exception below names that id.
                                                        LinearLayout brushLayout = (LinearLayout) ViewLookup.findChildViewById(R.id.tutorialBrush, view);
                                                        if (brushLayout != null) {
                                                            i = R.id.tutorialBrushLine;
                                                            if (((ImageView) ViewLookup.findChildViewById(R.id.tutorialBrushLine, view)) != null) {
                                                                i = R.id.tutorialDetectAI;
                                                                // detectAiLayout and brushLayout are the two step
                                                                // panels whose visibility TutorialClickListener
                                                                // tests to tell which step is on screen.
                                                                LinearLayout detectAiLayout = (LinearLayout) ViewLookup.findChildViewById(R.id.tutorialDetectAI, view);
                                                                if (detectAiLayout != null) {
                                                                    i = R.id.tvGuideline;
                                                                    TextView guidelineText = (TextView) ViewLookup.findChildViewById(R.id.tvGuideline, view);
                                                                    if (guidelineText != null) {
                                                                        i = R.id.tvTutorialAutoAI;
                                                                        if (((TextView) ViewLookup.findChildViewById(R.id.tvTutorialAutoAI, view)) != null) {
                                                                            // The binding holds the root plus eight of the
                                                                            // seventeen looked-up views; the cast requires the
                                                                            // inflated root itself to be a ConstraintLayout,
                                                                            // else ClassCastException.
                                                                            TutorialBinding tutorialBinding = new TutorialBinding((ConstraintLayout) view, bottomSpacer, button, autoAiGroup, brushGroup, lottieAnimationView, brushLayout, detectAiLayout, guidelineText);
                                                                            RemoveObjectActivity removeObjectActivity = this.activity;
                                                                            // Stored on the activity before any listener is
                                                                            // attached, because TutorialClickListener reads this
                                                                            // field at click time rather than holding its own
                                                                            // reference.
                                                                            removeObjectActivity.tutorialBinding = tutorialBinding;
                                                                            // The bottom spacer starts fully transparent; at
                                                                            // alpha zero it still takes its space in the layout
                                                                            // and still receives touches.
                                                                            bottomSpacer.setAlpha(0.0f);
                                                                            TutorialBinding rootBinding = removeObjectActivity.tutorialBinding;
                                                                            Function0 actionCallback = this.callback;
                                                                            if (rootBinding != null) {
                                                                                View root = (ConstraintLayout) rootBinding.root;
                                                                                if (root != null) {
                                                                                    // Codes must match TutorialClickListener's switch: 0
                                                                                    // root tap, 1 action button, 2 auto-AI panel, 3
                                                                                    // brush panel.
                                                                                    root.setOnClickListener(new TutorialClickListener(removeObjectActivity, actionCallback, 0));
                                                                                }
                                                                            }
                                                                            TutorialBinding buttonBinding = removeObjectActivity.tutorialBinding;
                                                                            if (buttonBinding != null) {
                                                                                ((Button) buttonBinding.tutorialBtn).setOnClickListener(new TutorialClickListener(removeObjectActivity, actionCallback, 1));
                                                                            }
                                                                            TutorialBinding detectAiBinding = removeObjectActivity.tutorialBinding;
                                                                            if (detectAiBinding != null) {
                                                                                ((LinearLayout) detectAiBinding.tutorialDetectAi).setOnClickListener(new TutorialClickListener(removeObjectActivity, actionCallback, 2));
                                                                            }
                                                                            TutorialBinding brushBinding = removeObjectActivity.tutorialBinding;
                                                                            if (brushBinding != null) {
                                                                                ((LinearLayout) brushBinding.tutorialBrush).setOnClickListener(new TutorialClickListener(removeObjectActivity, actionCallback, 3));
                                                                            }
                                                                            IxveLioApplication application = IxveLioApplication.instance;
                                                                            // Both flags default to false, so a first inflation
                                                                            // shows the auto-AI step and logs its launch; the
                                                                            // brush step comes only once SHOWN_AI_TUTORIAL is
                                                                            // set, and with both flags set neither step is
                                                                            // started here. Only the auto-AI path logs a launch
                                                                            // event.
                                                                            if (!AppBridge.getBoolean(AppContext.getInstance(), "SHOWN_AI_TUTORIAL", false)) {
                                                                                removeObjectActivity.showAutoAiTutorial();
                                                                                Bundle bundle = new Bundle();
                                                                                AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_AUTO_AI_LAUNCH", bundle);
                                                                            } else if (!AppBridge.getBoolean(AppContext.getInstance(), "show_brush", false)) {
                                                                                removeObjectActivity.showBrushTutorial();
                                                                            }
                                                                            // Dimmed on every inflation that reaches this point;
                                                                            // the dismiss and spotlight paths in
                                                                            // TutorialClickListener turn it back to transparent.
                                                                            WindowUtils.setStatusBarColor(removeObjectActivity, R.color.tutorial_dimmed_background, false);
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName gives the full
        // package:type/entry name of that id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
