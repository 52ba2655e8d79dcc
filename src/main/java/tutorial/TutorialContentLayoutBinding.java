package tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/**
 * Views of layout tutorial_content_layout, the remove-object screen's two-step tutorial (Auto AI, then brush).
 */
public final class TutorialContentLayoutBinding {
    @NonNull public final View root;
    @NonNull public final Button nextButton;
    @NonNull public final TextView promptText;
    @NonNull public final View brushGroup;
    @NonNull public final View autoAiGroup;
    @NonNull public final LottieAnimationView animationView;

    private TutorialContentLayoutBinding(@NonNull View root, @NonNull Button nextButton, @NonNull TextView promptText,
            @NonNull View brushGroup, @NonNull View autoAiGroup, @NonNull LottieAnimationView animationView) {
        this.root = root;
        this.nextButton = nextButton;
        this.promptText = promptText;
        this.brushGroup = brushGroup;
        this.autoAiGroup = autoAiGroup;
        this.animationView = animationView;
    }

    @NonNull
    public static TutorialContentLayoutBinding bind(@NonNull View view) {
        return new TutorialContentLayoutBinding(view, view.findViewById(R.id.btnTutorialAction), view.findViewById(R.id.tutorial_prompt),
                view.findViewById(R.id.groupTutorialBrush), view.findViewById(R.id.groupTutorialAutoAI), view.findViewById(R.id.tutorial_animation));
    }
}
