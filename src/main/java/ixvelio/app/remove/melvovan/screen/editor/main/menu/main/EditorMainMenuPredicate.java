/*
 * Adapts an EditorMainMenuFunction so it can be used wherever a java.util.function.Predicate is
 * needed; test forwards the delegate and the tested object to an EditorMainMenuEpoxyController
 * helper chosen by type.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

public final class EditorMainMenuPredicate implements Predicate {
    public final int type;
    public final Function1 delegate;

    public EditorMainMenuPredicate(int type, Function1 brushTypeCallback) {
        this.type = type;
        this.delegate = brushTypeCallback;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // The delegate is cast to EditorMainMenuFunction here, so any other Function1
                // given to the constructor throws ClassCastException; type 0 picks the back helper
                // and every other value picks the front helper.
                return EditorMainMenuEpoxyController.invokeBackPredicate((EditorMainMenuFunction) this.delegate, obj);
            default:
                return EditorMainMenuEpoxyController.invokeFrontPredicate((EditorMainMenuFunction) this.delegate, obj);
        }
    }
}
