package app.billing2

/** Where a template list is shown; its prefix starts the analytics event names of that place. */
interface TemplateSource {
    fun eventPrefix(): String
}
