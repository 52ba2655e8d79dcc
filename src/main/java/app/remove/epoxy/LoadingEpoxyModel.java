package app.remove.epoxy;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.e0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;

import ixvelio.app.remove.R;

/**
 * Epoxy model for a loading row with no bound data, so equality and hash come from the base alone.
 */
public final class LoadingEpoxyModel extends e0_2 implements l0_2 {
    public final void a(int i, Object obj) {
        u(i, "The model was changed during the bind call.");
    }

    public final void b(int i, Object obj) {
        u(i, "The model was changed between being added to the controller and being bound.");
    }

    public final z_2 w() {
        return new LoadingHolder();
    }

    public final void c(v_2 controller) {
        // The model is added to the controller first, and only then passed to d.
        controller.addInternal(this);
        d(controller);
    }

    public final d0_2 l(long j) {
        // Returns this so chained calls keep the LoadingEpoxyModel type.
        super.l(j);
        return this;
    }

    public final int i() {
        return R.layout.loading_layout;
    }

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

    public final int hashCode() {
        // 923521 is 31^4, keeping the usual hash shape for a model with no fields of its own.
        return super.hashCode() * 923521;
    }

    public final void t(Object obj) {
        // The holder needs no per-bind work.
        LoadingHolder loadingHolder = (LoadingHolder) obj;
    }
}
