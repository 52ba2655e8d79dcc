/*
 * Holds one static composition local, created once at class load with a DefaultValueSupplier that
 * gives its value when no provider is set above the reader.
 */
package ixvelio.app.remove.screen.picker;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import suppliers.DefaultValueSupplier;

public abstract class PickerConstants {
    public static final StaticProvidableCompositionLocal sharedConfig;

    static {
        DefaultValueSupplier initializer = new DefaultValueSupplier(15);
        sharedConfig = new StaticProvidableCompositionLocal(initializer);
    }
}
