// Stands for the protection tool's holder of hidden string constants (nb.xkmF.wIRrLqwPKvFCR).
// It decodes nothing: each constant is an opaque string made from its own name.
package nb.xkmF;

public final class wIRrLqwPKvFCR {
    public static final String RaJwbudaYCOU = "wIRrLqwPKvFCR.RaJwbudaYCOU";

    private wIRrLqwPKvFCR() {
    }
}
