package app.editor.state;

import composition.ComposableLambda;

/**
 * Static singletons that wrap the two TutorialComposable instances, built once when the class
 * loads.
 */
public abstract class ComposableLambdas {
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda secondComposable;

    static {
        TutorialComposable tutorialComposable = TutorialComposable.backButtonContent;
        firstComposable = new ComposableLambda(1822303825, tutorialComposable, false);
        TutorialComposable tutorialComposable2 = TutorialComposable.sliderLabelContent;
        secondComposable = new ComposableLambda(1632083039, tutorialComposable2, false);
    }
}
