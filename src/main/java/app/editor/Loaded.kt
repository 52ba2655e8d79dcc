/*
 * TemplatesState case holding loaded templates as a list of nullable values.
 */
package app.editor

data class Loaded(val templates: List<Any?>) : TemplatesState()
