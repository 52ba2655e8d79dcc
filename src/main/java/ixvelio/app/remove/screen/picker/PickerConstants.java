package ixvelio.app.remove.screen.picker;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import app.editor.state.ScreenItemFactory;

/**
 * Holds one shared AdRequestClient, built once when the class is loaded.
 */
public abstract class PickerConstants {
    public static final StaticProvidableCompositionLocal sharedConfig;

    static {
        ScreenItemFactory initializer = new ScreenItemFactory(15);
        sharedConfig = new StaticProvidableCompositionLocal(initializer);
    }
}
