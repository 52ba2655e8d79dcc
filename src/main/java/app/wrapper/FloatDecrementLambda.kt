/*
 * Subtracts each numeric argument from a shared float, then passes the new total to next.
 */
package app.wrapper

import kotlin.jvm.internal.Ref.FloatRef

class FloatDecrementLambda (val ref: FloatRef, val next: (Float) -> Unit, val mode: Int) :
  (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    ref.element -= (p1 as Number).toFloat()
    next.invoke(ref.element)
  }

}
