// Stands for the protection tool's holder of hidden string constants (q7.ZI.Onok).
// It decodes nothing: each constant is an opaque string made from its own name.
package q7.ZI;

public final class Onok {
    public static final String SZUOJHhriLiAAv = "Onok.SZUOJHhriLiAAv";

    private Onok() {
    }
}
