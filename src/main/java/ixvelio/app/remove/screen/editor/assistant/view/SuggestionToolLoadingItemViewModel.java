/*
 * Epoxy model with no attributes of its own that shows a SuggestionToolLoadingView built in code.
 * Bind, unbind and diffing only cast the view and set nothing. As a result, two such models differ
 * only in what super.equals and super.hashCode compare.
 */
package ixvelio.app.remove.screen.editor.assistant.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

public final class SuggestionToolLoadingItemViewModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only validates that the model was not changed during the bind call; the view needs no
     * post-bind work.
     */
    public final void handlePostBind(Object obj, int i) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Registers with the controller and runs the debug validation; there are no required
     * attributes to check afterwards.
     */
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The view has no state to set.
     */
    public final void bind(Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SuggestionToolLoadingItemViewModel)) {
            return false;
        }
        // With no fields of its own, equality rests entirely on super.equals.
        if (!super.equals(obj)) {
            return false;
        }
        ((SuggestionToolLoadingItemViewModel) obj).getClass();
        return true;
    }

    /**
     * The type test has no effect, because there is nothing to diff against the previous model.
     */
    public final void bind(Object obj, EpoxyModel previousModel) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        boolean sameType = previousModel instanceof SuggestionToolLoadingItemViewModel;
    }

    /**
     * Creates the loading view with wrap_content width and height.
     */
    public final View buildView(ViewGroup viewGroup) {
        SuggestionToolLoadingView suggestionToolLoadingView = new SuggestionToolLoadingView(viewGroup.getContext());
        suggestionToolLoadingView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return suggestionToolLoadingView;
    }

    /**
     * Scales super's hash; nothing else is folded in because the model has no fields.
     */
    public final int hashCode() {
        return super.hashCode() * 923521;
    }

    /**
     * Always throws, since buildView creates the view in code.
     */
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count, so the loading item spans a full grid row.
     */
    public final int getSpanSize(int i, int position, int itemCount) {
        return i;
    }

    public final int getViewType() {
        return 0;
    }

    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Nothing was set at bind time, so there is nothing to clear.
     */
    public final void unbind(Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
    }

    public final String toString() {
        return "SuggestionToolLoadingItemViewModel_{}" + super.toString();
    }
}
