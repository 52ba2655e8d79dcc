/*
 * Builds a provider on demand from the owner's context: kind 0 yields a new ConfigProvider and
 * every other kind yields a new RequestProvider, so each invoke call returns a fresh instance.
 */
package app.ads;

public final class ProviderFactory implements wn.a_2 {
    public final AdsContext owner;
    public final int kind;
    public ProviderFactory(AdsContext owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConfigProvider cfgProvider = new ConfigProvider(this.owner.context);
                return cfgProvider;
            default:
                RequestProvider tr = new RequestProvider(this.owner.context);
                return tr;
        }
    }
}
