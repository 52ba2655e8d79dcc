package app.editor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ixvelio.app.remove.R

/**
 * The editor's bottom tabs, in the order the tab bar shows them; each names its label and icon.
 */
enum class EditorTab(@StringRes val label: Int, @DrawableRes val icon: Int) {
    ASSISTANT(R.string.editor_tab_assistant, R.drawable.editor_tab_icon),
    TOOLS(R.string.editor_tab_tools, R.drawable.editor_tab_icon),
    PORTRAIT(R.string.editor_tab_portrait, R.drawable.editor_tab_icon),
    TEMPLATES(R.string.editor_tab_templates, R.drawable.editor_tab_icon),
    FILTERS(R.string.editor_tab_filters, R.drawable.editor_tab_icon),
    ADJUST(R.string.editor_tab_adjust, R.drawable.editor_tab_icon),
    STICKERS(R.string.editor_tab_stickers, R.drawable.editor_tab_icon),
    TEXT(R.string.editor_tab_text, R.drawable.editor_tab_icon),
}
