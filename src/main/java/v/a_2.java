package v;

/**
 * R8 outlines of the steps of generated hashCode and toString methods (called from compose/ripple).
 */
public final class a_2 {
    private a_2() {
    }

    // One step of a 31-based hash: the running hash plus the value's hash, times the multiplier.
    public static int d(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    // Appends the last field and the closing character, and returns the text.
    public static String g(StringBuilder sb, float value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
