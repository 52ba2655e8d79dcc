package text;

/** R8's string-building outline: appends both parts and returns the text. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
