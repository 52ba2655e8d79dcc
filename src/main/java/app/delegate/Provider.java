package app.delegate;

/** What a Forwarder forwards (written from Forwarder): a count and a lookup of a name in a scope. */
public interface Provider {
    int count();

    int resolve(Scope scope, String name, int options);
}
