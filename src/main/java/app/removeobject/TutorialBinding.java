/*
 * Holds the tutorial layout's views as public final fields, each set once by the constructor, so
 * the binder can pass one object around instead of looking views up again.
 */
package app.removeobject;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of layout tutorial_content_layout, the remove-object screen's two-step tutorial (Auto AI,
 * then brush), as TutorialInflateListener binds them.
 */
public final class TutorialBinding {
    public final ConstraintLayout root;
    public final View bottomSpacer;
    public final Button tutorialBtn;
    /**
     * A Group shows or hides all the views it references together; there is one per tutorial step.
     */
    public final Group autoAiGroup;
    public final Group brushGroup;
    public final LottieAnimationView animationView;
    public final LinearLayout tutorialBrush;
    public final LinearLayout tutorialDetectAi;
    public final TextView promptText;

    /**
     * Each argument is stored as given, in the same order as the fields; nothing is checked for
     * null.
     */
    public TutorialBinding(ConstraintLayout root, View bottomSpacer, Button tutorialBtn, Group autoAiGroup, Group brushGroup,
            LottieAnimationView animationView, LinearLayout tutorialBrush, LinearLayout tutorialDetectAi, TextView promptText) {
        this.root = root;
        this.bottomSpacer = bottomSpacer;
        this.tutorialBtn = tutorialBtn;
        this.autoAiGroup = autoAiGroup;
        this.brushGroup = brushGroup;
        this.animationView = animationView;
        this.tutorialBrush = tutorialBrush;
        this.tutorialDetectAi = tutorialDetectAi;
        this.promptText = promptText;
    }
}
