package eval

/** Answers yes or no for a rectangle and a rotation (MultiListener.evaluate: no for every kind). */
interface Evaluator {
    fun evaluate(left: Int, top: Int, right: Int, bottom: Int, rotation: Int): Boolean
}
