package app.delegate;

/** A Provider holding a Forwarder, which Forwarder.wrap unwraps (written from Forwarder). */
public class Wrapper implements Provider {
    public final Forwarder delegate;

    public Wrapper(Forwarder delegate) {
        this.delegate = delegate;
    }

    @Override
    public int count() {
        return delegate.count();
    }

    @Override
    public int resolve(Scope scope, String name, int options) {
        return delegate.resolve(scope, name, options);
    }
}
