package app.delegate;

/** The scope a Provider resolves a name in (written from Forwarder, which only passes it on). */
public interface Scope {
}
