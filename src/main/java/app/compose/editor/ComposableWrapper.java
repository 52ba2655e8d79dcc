/*
 * Calls one of six composable functions (editor header, footer or content, premium header or
 * footer, or Screen) with the stored target and a flag word, picked by kind. Before each call it
 * ORs 1 into the stored flags and passes the result through v5.p_2.h. The Integer second argument
 * is only checked, so a null or non-Integer value throws.
 */
package app.compose.editor;

public final class ComposableWrapper implements wn.p_2 {
    public final int kind;
    public final Object target;
    public final int flags;

    /**
     * Argument order differs from field order: the second argument becomes flags and the third
     * selects the branch. For example, new ComposableWrapper(m, 6, 2) calls EditorContent with 6 |
     * 1 = 7 before the v5.p_2.h step.
     */
    public ComposableWrapper(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                int changed = v5.p_2.h(this.flags | 1);
                app.remove.ui3.EditorComposables.EditorHeader((i1.o_2) this.target, (w0.o_2) obj, changed);
                return jn.c0_2.a;
            case 1:
                ((Integer) obj2).getClass();
                int changed2 = v5.p_2.h(this.flags | 1);
                app.remove.ui3.EditorComposables.EditorFooter((i1.o_2) this.target, (w0.o_2) obj, changed2);
                return jn.c0_2.a;
            case 2:
                ((Integer) obj2).getClass();
                int changed3 = v5.p_2.h(this.flags | 1);
                app.remove.ui3.EditorComposables.EditorContent((i1.o_2) this.target, (w0.o_2) obj, changed3);
                return jn.c0_2.a;
            case 3:
                ((Integer) obj2).getClass();
                int changed4 = v5.p_2.h(this.flags | 1);
                app.billing2.PremiumScreenKt.PremiumHeader((i1.o_2) this.target, (w0.o_2) obj, changed4);
                return jn.c0_2.a;
            case 4:
                ((Integer) obj2).getClass();
                int changed5 = v5.p_2.h(this.flags | 1);
                app.billing2.PremiumScreenKt.PremiumFooter((i1.o_2) this.target, (w0.o_2) obj, changed5);
                return jn.c0_2.a;
            // Any kind outside 0 to 4 lands here, and the target must then be a models.ScreenModel
            // rather than an i1.o_2, or the cast throws ClassCastException.
            default:
                ((Integer) obj2).getClass();
                int changed6 = v5.p_2.h(this.flags | 1);
                composables.ScreenComposables.Screen((models.ScreenModel) this.target, (w0.o_2) obj, changed6);
                return jn.c0_2.a;
        }
    }
}
