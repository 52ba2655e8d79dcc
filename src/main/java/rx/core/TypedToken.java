/*
 * Base type for tokens that return an integer code from getCode and print as the simple name of
 * their concrete class.
 */
package rx.core;

public abstract class TypedToken {

    public abstract int getCode();

    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }
}
