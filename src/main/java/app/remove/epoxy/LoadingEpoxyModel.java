/*
 * Epoxy model for a loading row. It inflates view_loading_item, binds through a fresh
 * LoadingHolder and has no attributes of its own, so its identity comes only from what EpoxyModel
 * holds.
 */
package app.remove.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import ixvelio.app.remove.R;
import app.ui.models.LoadingHolder;
import android.view.ViewParent;

public final class LoadingEpoxyModel extends EpoxyModelWithHolder<LoadingHolder> implements GeneratedModel<LoadingHolder> {
    public final void handlePostBind(LoadingHolder obj, int i) {
        // Epoxy's validation throws if the model was changed while the bind call ran.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    public final void handlePreBind(EpoxyViewHolder holder, LoadingHolder obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public final LoadingHolder createNewHolder(ViewParent parent) {
        return new LoadingHolder();
    }

    /**
     * Adds the model to the controller first, then registers it for the debug validation used by
     * the pre-bind and post-bind checks.
     */
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public final EpoxyModel<LoadingHolder> id(long j) {
        super.id(j);
        return this;
    }

    public final int getDefaultLayout() {
        return R.layout.view_loading_item;
    }

    /**
     * Two instances are equal exactly when super.equals agrees, because the class has no fields of
     * its own to compare.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoadingEpoxyModel)) {
            return false;
        }
        if (super.equals(obj)) {
            LoadingEpoxyModel loadingEpoxyModel = (LoadingEpoxyModel) obj;
            return true;
        }
        return false;
    }

    public final String toString() {
        return "LoadingEpoxyModel_{}" + super.toString();
    }

    /**
     * Derived only from super.hashCode, which matches how equals works.
     */
    public final int hashCode() {
        return super.hashCode() * 923521;
    }

    public final void unbind(LoadingHolder obj) {
    }
}
