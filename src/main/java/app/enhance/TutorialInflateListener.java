/*
 * Handles inflation of the tutorial ViewStub. It looks up every required child view, packs the
 * ones it needs into a TutorialBinding and stores that binding on EnhanceImageActivity. It then
 * lines up the overlay's guidelines with the activity's top bar and model row and wires the
 * overlay's click listeners. A stored flag decides whether the tutorial is shown immediately or a
 * launch event is logged. Finally it sets the flag and dims the status bar. If any required child
 * is missing, it throws a NullPointerException that names the missing view.
 */
package app.enhance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

import analytics.AnalyticsHolder;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;


import va.AppContext;

import app.coroutines.AppBridge;

import utils.WindowUtils;

public final class TutorialInflateListener implements ViewStub.OnInflateListener {
    public final EnhanceImageActivity activity;

    public TutorialInflateListener(EnhanceImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
            // i always holds the id currently being looked up, so the throw at the end names the
            // first view that was not found.
            int i = R.id.btnTutorialAction;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnTutorialAction);
            if (button != null) {
                i = R.id.btnTutorialModel1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel1);
                if (textView != null) {
                    i = R.id.btnTutorialModel2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel2);
                    if (textView2 != null) {
                        i = R.id.btnTutorialModel3;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel3);
                        if (textView3 != null) {
                            i = R.id.guidelineBottom;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineBottom);
                            if (guideline != null) {
                                i = R.id.guidelineTop;
                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineTop);
                                if (guideline2 != null) {
                                    i = R.id.line;
                                    // The two lines, the Lottie animation and the results layout
                                    // are only checked for presence; they are not stored in the
                                    // binding.
                                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.line)) != null) {
                                        i = R.id.line2;
                                        if (((ImageView) ViewBindings.findChildViewById(view, R.id.line2)) != null) {
                                            i = R.id.lottieAnimationView;
                                            if (((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottieAnimationView)) != null) {
                                                i = R.id.tutorialGroupModels;
                                                Group group = (Group) ViewBindings.findChildViewById(view, R.id.tutorialGroupModels);
                                                if (group != null) {
                                                    i = R.id.tutorialGroupSlider;
                                                    Group group2 = (Group) ViewBindings.findChildViewById(view, R.id.tutorialGroupSlider);
                                                    if (group2 != null) {
                                                        i = R.id.tutorialLayoutResultModels;
                                                        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.tutorialLayoutResultModels)) != null) {
                                                            i = R.id.tvGuideline;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tvGuideline);
                                                            if (textView4 != null) {
                                                                // All lookups succeeded, so the binding can be
                                                                // filled. The root is cast to ConstraintLayout,
                                                                // which means the inflated layout must have one at
                                                                // its root.
                                                                TutorialBinding tutorialBinding = new TutorialBinding(0);
                                                                tutorialBinding.root = (ConstraintLayout) view;
                                                                tutorialBinding.actionButton = button;
                                                                tutorialBinding.modelButton1 = textView;
                                                                tutorialBinding.modelButton2 = textView2;
                                                                tutorialBinding.modelButton3 = textView3;
                                                                tutorialBinding.bottomGuideline = guideline;
                                                                tutorialBinding.modelsGroup = group;
                                                                tutorialBinding.sliderGroup = group2;
                                                                tutorialBinding.guidelineText = textView4;
                                                                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) this.activity;
                                                                // The binding is stored on the activity before the
                                                                // next steps, because they read it back through this
                                                                // field.
                                                                enhanceImageActivity.tutorialBinding = tutorialBinding;
                                                                // Heights are in pixels. Example: a top bar of 150
                                                                // and a model row of 200 put the top guideline at
                                                                // 150 and the bottom guideline at 350. Views not yet
                                                                // laid out report a height of 0.
                                                                guideline2.setGuidelineBegin(enhanceImageActivity.getBinding().topBar.getHeight());
                                                                TutorialBinding tutorialBinding2 = enhanceImageActivity.tutorialBinding;
                                                                if (tutorialBinding2 != null) {
                                                                    ((Guideline) tutorialBinding2.bottomGuideline).setGuidelineBegin(enhanceImageActivity.getBinding().topBar.getHeight() + enhanceImageActivity.getBinding().modelsLayout.getHeight());
                                                                }
                                                                // A tap anywhere on the overlay runs action 0, which
                                                                // hides the tutorial and logs a dismiss. The action
                                                                // button runs action 1, which logs and shows it
                                                                // again.
                                                                view.setOnClickListener(new TutorialClickListener(enhanceImageActivity, 0));
                                                                TutorialBinding tutorialBinding3 = enhanceImageActivity.tutorialBinding;
                                                                if (tutorialBinding3 != null) {
                                                                    ((Button) tutorialBinding3.actionButton).setOnClickListener(new TutorialClickListener(enhanceImageActivity, 1));
                                                                }
                                                                IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
                                                                // The flag defaults to false. When it is already
                                                                // true, showTutorial is called at once; on the first
                                                                // inflate only the launch event is logged.
                                                                if (AppBridge.getBoolean(AppContext.getContext(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", false)) {
                                                                    enhanceImageActivity.showTutorial();
                                                                } else {
                                                                    Bundle bundle = new Bundle();
                                                                    AnalyticsHolder.getInstance().analytics.logEvent("TUTORIAL_VIEW_BEFORE_AFTER_LAUNCH", bundle);
                                                                }
                                                                // Written as true after every inflate, so every
                                                                // later inflate takes the showTutorial branch above.
                                                                AppBridge.setBoolean(AppContext.getContext(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", true);
                                                                // The status bar takes the tutorial's dimmed
                                                                // background colour so that it matches the overlay.
                                                                WindowUtils.INSTANCE.setStatusBarColor(enhanceImageActivity, R.color.tutorial_dimmed_background, false);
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
            // Reached only when a lookup returned null; getResourceName turns the id held in i
            // into a readable resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
