package shared;

/**
 * The base of the type-kind converters in app/remove/kind (joda-time's AbstractConverter shape):
 * each kind names the Java class it converts.
 */
public abstract class BaseKind {
    public final int flags;

    public BaseKind(int flags) {
        this.flags = flags;
    }

    public abstract Class getJavaClass();
}
