/*
 * Builds a lookup table from Proxy.Type ordinals to small case numbers: DIRECT is 1, HTTP is 2,
 * and any other type stays 0. A missing enum constant at runtime leaves its slot at 0 instead of
 * failing class initialisation.
 */
package app.proxy;

import java.net.Proxy;

/* Maps Proxy.Type ordinals to switch case indices. */
public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] mapping = new int[Proxy.Type.values().length];
        try {
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = mapping;
    }
}
