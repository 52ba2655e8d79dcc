/*
 * Lets Compose run ButtonStyles.TextButton again when its scope is invalidated, passing the stored
 * arguments with the new composer.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** ButtonStyles.TextButton's restart lambda: the same call again with the captured flags. */
public final class TextButtonRecompose implements Function2<Composer, Integer, Unit> {
    private final boolean primary;
    private final ComposableLambda content;
    private final int changed;
    private final int defaults;

    public TextButtonRecompose(boolean primary, ComposableLambda content, int changed, int defaults) {
        this.primary = primary;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Setting bit 0 (changed | 1) forces the call to recompose; updateChangedFlags adapts the
        // stored change bits for the rerun, and defaults passes through unchanged.
        ButtonStyles.TextButton(primary, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
