/*
 * Exposes one static Compose composition local, mobileAds, built once in the static initializer
 * with a DefaultValueSupplier as its default.
 */
package app.ads2;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import suppliers.DefaultValueSupplier;

public abstract class AdClient {
    public static final StaticProvidableCompositionLocal mobileAds;

    static {
        DefaultValueSupplier defaultValueSupplier = new DefaultValueSupplier(29);
        mobileAds = new StaticProvidableCompositionLocal(defaultValueSupplier);
    }
}
