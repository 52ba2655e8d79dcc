/*
 * Returns the item count of the stored LazyPagingItems, boxed as an Integer. Both action ids read
 * the same value, so actionId does not change the result.
 */
package app.compose.editor;

public final class ViewModelAction implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final androidx.paging.compose.LazyPagingItems<?> viewModel;

    public ViewModelAction(androidx.paging.compose.LazyPagingItems<?> source, int i) {
        this.actionId = i;
        this.viewModel = source;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return this.viewModel.getItemCount();
            default:
                return this.viewModel.getItemCount();
        }
    }
}
