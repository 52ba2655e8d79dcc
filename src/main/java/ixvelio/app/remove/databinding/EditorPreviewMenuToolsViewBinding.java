/*
 * Binds editor_preview_menu_tools_view: two Epoxy tool lists and one menu view each for templates,
 * filters, adjustments, stickers, text and the assistant. bind only calls the private constructor.
 * The constructor fills each field through the required helper in declaration order, so the first
 * absent id throws and no binding is returned.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView;
import ixvelio.app.remove.screen.editor.assistant.view.AssistantMenuView;
import ixvelio.app.remove.screen.editor.customview.AddTextMenuView;
import ixvelio.app.remove.screen.editor.customview.TemplateMenuView;
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView;
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView;

/**
 * View binding of layout editor_preview_menu_tools_view: the editor menu's tool rows and one panel per tab.
 */
public final class EditorPreviewMenuToolsViewBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final EpoxyRecyclerView allTools;
    @NonNull public final EpoxyRecyclerView portraitTools;
    @NonNull public final TemplateMenuView menuTemplate;
    @NonNull public final LutFilterMenuView menuFilter;
    @NonNull public final AdjustMenuView menuAdjust;
    @NonNull public final StickerMenuView menuSticker;
    @NonNull public final AddTextMenuView menuAddText;
    @NonNull public final AssistantMenuView menuAssistant;

    /**
     * The root is kept as given with no cast, so any View type is accepted as root.
     */
    private EditorPreviewMenuToolsViewBinding(@NonNull View root) {
        this.root = root;
        this.allTools = required(root, R.id.all_tools);
        this.portraitTools = required(root, R.id.portrait_tools);
        this.menuTemplate = required(root, R.id.menu_template);
        this.menuFilter = required(root, R.id.menu_filter);
        this.menuAdjust = required(root, R.id.menu_adjust);
        this.menuSticker = required(root, R.id.menu_sticker);
        this.menuAddText = required(root, R.id.menu_add_text);
        this.menuAssistant = required(root, R.id.menu_assistant);
    }

    /**
     * T is inferred from the field receiving the result, so a found view of the wrong type throws
     * ClassCastException at that assignment in the constructor.
     */
    private static <T extends View> T required(View root, int id) {
        // Searches the root's children only and returns null when the id is absent.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the readable id name for the message instead of a number.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static EditorPreviewMenuToolsViewBinding bind(@NonNull View rootView) {
        return new EditorPreviewMenuToolsViewBinding(rootView);
    }
}
