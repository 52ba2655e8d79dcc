package app.compose.editor;

/**
 * Type 0 reports whether either value is positive; other types return both values as a pair.
 */
public final class ProgressCheck implements wn.a_2 {
    public final int type;
    public final e0.z_2 state;

    public ProgressCheck(e0.z_2 state, int i) {
        this.type = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                e0.z_2 progressHolder = this.state;
                return Boolean.valueOf(progressHolder.b.b.l() > 0 || progressHolder.b.c.l() > 0);
            default:
                e0.z_2 progressHolder2 = this.state;
                return new jn.l_2(progressHolder2.b.b.l(), progressHolder2.b.c.l());
        }
    }
}
