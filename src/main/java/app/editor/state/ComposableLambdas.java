/*
 * Builds two composable lambda instances once, at class initialisation, each wrapping a
 * TutorialComposable singleton. firstComposable wraps backButtonContent and secondComposable wraps
 * sliderLabelContent. Each is created with its own fixed integer key and the tracked flag set to
 * false.
 */
package app.editor.state;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda secondComposable;

    static {
        TutorialComposable tutorialComposable = TutorialComposable.backButtonContent;
        firstComposable = ComposableLambdaKt.composableLambdaInstance(1822303825, false, tutorialComposable);
        TutorialComposable tutorialComposable2 = TutorialComposable.sliderLabelContent;
        secondComposable = ComposableLambdaKt.composableLambdaInstance(1632083039, false, tutorialComposable2);
    }
}
