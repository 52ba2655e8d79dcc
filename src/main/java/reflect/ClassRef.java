/*
 * Wraps a Java Class by passing it unchanged to KClassBase.
 */
package reflect;

public final class ClassRef extends KClassBase {
    public ClassRef(Class cls) {
        super(cls);
    }
}
