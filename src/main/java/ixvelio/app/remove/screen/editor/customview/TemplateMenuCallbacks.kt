package ixvelio.app.remove.screen.editor.customview

import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Receives a zoom on a template of the template menu.
 */
interface TemplateMenuCallbacks {
    fun onZoomClick(template: Template, position: Int)
}
