package ixvelio.app.remove.screen.editor.assistant.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.v_2;

/**
 * Epoxy model with no attributes: every instance equals any other of its type, so the loading
 * placeholder is only rebound when its id changes.
 */
public final class SuggestionToolLoadingItemViewModel extends d0_2 implements l0_2 {
    public final void a(int i, Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        u(i, "The model was changed during the bind call.");
    }

    public final void b(int i, Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        u(i, "The model was changed between being added to the controller and being bound.");
    }

    /**
     * There are no required attributes, so adding to the controller always succeeds.
     */
    public final void c(v_2 controller) {
        controller.addInternal(this);
        d(controller);
    }

    public final void e(Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SuggestionToolLoadingItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ((SuggestionToolLoadingItemViewModel) obj).getClass();
        return true;
    }

    /**
     * There is nothing to diff, so a partial bind leaves the view unchanged.
     */
    public final void f(Object obj, d0_2 previousModel) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
        boolean sameType = previousModel instanceof SuggestionToolLoadingItemViewModel;
    }

    public final View h(ViewGroup viewGroup) {
        SuggestionToolLoadingView suggestionToolLoadingView = new SuggestionToolLoadingView(viewGroup.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        suggestionToolLoadingView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return suggestionToolLoadingView;
    }

    public final int hashCode() {
        // 923521 is 31 to the fourth power. The model has no fields, so only the base hash is
        // used.
        return super.hashCode() * 923521;
    }

    /**
     * The view is built in h(), so asking for a layout resource is an error.
     */
    public final int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public final int j(int i) {
        return i;
    }

    public final int k() {
        return 0;
    }

    public final d0_2 l(long j) {
        super.l(j);
        return this;
    }

    public final void t(Object obj) {
        SuggestionToolLoadingView suggestionToolLoadingView = (SuggestionToolLoadingView) obj;
    }

    public final String toString() {
        return "SuggestionToolLoadingItemViewModel_{}" + super.toString();
    }
}
