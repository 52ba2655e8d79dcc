package reflect;

/**
 * The app's stand-in for kotlin.jvm.internal.ClassReference, which is final in the stdlib, so
 * reflect.ClassRef cannot extend it: holds the Java class and prints as ClassReference does.
 */
public class KClassBase {
    public final Class jClass;

    public KClassBase(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
