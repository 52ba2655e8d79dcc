package actions

/**
 * A stateless fragment-result callback. Kind 13 is the watermark sheet's result
 * (app.remove.ui2.ViewActionHandler): it holds no screen to act on, and none is needed, since
 * BaseActivity.onResume applies the watermark rule again when the sheet's purchase returns.
 */
class ResultAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = Unit
}
