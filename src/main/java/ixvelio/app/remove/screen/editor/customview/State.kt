/*
 * Holds pairs of an Int and a list of Ints, compared by value.
 */
package ixvelio.app.remove.screen.editor.customview

data class State(val viewIds: List<Pair<Int, List<Int>>>)
