package app.compose.editor;

/**
 * Both ids return the same d() result.
 */
public final class ViewModelAction implements wn.a_2 {
    public final int actionId;
    public final z7.b_2 viewModel;

    public ViewModelAction(z7.b_2 source, int i) {
        this.actionId = i;
        this.viewModel = source;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return this.viewModel.d();
            default:
                return this.viewModel.d();
        }
    }
}
