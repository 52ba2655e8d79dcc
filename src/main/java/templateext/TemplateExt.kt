package templateext

import ixvelio.app.remove.melvovan.data.template.Template

/** The original-size option is offered apart from the resize list. */
fun Template.isExcludedFromResize(): Boolean = id == "Template_Original_Id"
