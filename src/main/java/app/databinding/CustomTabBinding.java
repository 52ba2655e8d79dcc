/*
 * Wraps the single TextView that forms a custom tab. inflate treats the inflated root itself as
 * the title. The second constructor keeps only tabTitle and does not store the menu view, action
 * items or rows it receives.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView;

public final class CustomTabBinding {

    @NonNull public final TextView tabTitle;

    public CustomTabBinding(@NonNull TextView tabTitle) {
        this.tabTitle = tabTitle;
    }

    public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.main_editor_custom_tab_layout, null, false);
        // The cast on the next statement requires the layout's top element to be a TextView,
        // otherwise it throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CustomTabBinding((TextView) rootView);
    }

    public CustomTabBinding(@NonNull EditorMenuMainView menuView, @NonNull LayerActionItemView firstAction,
            @NonNull LayerActionItemView secondAction, @NonNull LayerActionItemView thirdAction,
            @NonNull LayerActionItemView fourthAction, @NonNull TextView tabTitle,
            @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow) {
        this.tabTitle = tabTitle;
    }
}
