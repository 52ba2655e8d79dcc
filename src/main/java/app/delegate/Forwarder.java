/*
 * Wraps a Provider so that count and resolve pass straight to the held delegate, and two
 * Forwarders are equal when their delegates are equal, with the hash code taken from the delegate
 * to match. The static wrap turns any Provider into a Forwarder without stacking layers.
 */
package app.delegate;

public final class Forwarder implements Provider {

    public final Provider delegate;

    public Forwarder(final Provider delegate) {
        this.delegate = delegate;
    }

    public static Forwarder wrap(Provider o) {
        // A Wrapper already holds a Forwarder, so that one is returned. An existing Forwarder is
        // reused as is. Null is checked only after the instanceof tests because instanceof is
        // false for null, and null input gives null.
        if (o instanceof Wrapper) {
            return ((Wrapper)o).delegate;
        }
        if (o instanceof Forwarder) {
            return (Forwarder)o;
        }
        if (o == null) {
            return null;
        }
        return new Forwarder(o);
    }

    @Override
    public final int count() {
        return delegate.count();
    }

    @Override
    public final int resolve(final Scope scope, final String name, final int options) {
        return delegate.resolve(scope, name, options);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Forwarder) {
            final Forwarder that = (Forwarder)o;
            return delegate.equals(that.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

}
