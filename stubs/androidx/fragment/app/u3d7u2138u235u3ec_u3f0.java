// Stands for the protection tool's string-table decoder that was injected into androidx.fragment.app.
// It decodes nothing: it gives back an opaque string made from the slice offset, length and key.
package androidx.fragment.app;

public final class u3d7u2138u235u3ec_u3f0 {
    public static int Ϟ੦є = 0;

    public static String ϻ_ϤϾ_ɮ(short[] table, int offset, int length, int key) {
        return "s" + offset + "_" + length + "_" + key;
    }
}
