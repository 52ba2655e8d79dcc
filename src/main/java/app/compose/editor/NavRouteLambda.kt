/*
 * Supplies the bodies of two navigation routes. Kind 0 shows ResultScreen with a done callback;
 * any other kind reads the Long under "id" from the argument and passes it with a re-edit callback
 * to l_2.d. Each body reuses a NavControllerAction held by the composer, tagged 1 or 2.
 */
package app.compose.editor

import screens.ResultScreen

/**
 * Composable lambda bodies for two navigation routes; [kind] selects which body runs.
 */
class NavRouteLambda(
    private val viewModel: EditorViewModel,
    private val destination: u7.j0_2,
    private val kind: Int,
) : wn.r_2 {

    override fun d(receiver: Any?, argument: Any?, composerArg: Any?, flags: Any?): Any = when (kind) {
        0 -> {
            val composer = composerArg as w0.o_2
            composer.R(-1051605569)
            val nav = destination
            val brushSetting = composer.h(nav)
            var value = composer.G()
            // A new action is made only when h(nav) is true or G() gave w0.l_2.a; otherwise the
            // earlier value is reused.
            if (brushSetting || value === w0.l_2.a) {
                value = NavControllerAction(nav, 1)
                composer.b0(value)
            }
            val onDone = value as wn.a_2
            composer.p(false)
            ResultScreen(viewModel, onDone, null, composer, 0)
            Unit
        }
        else -> {
            val composer = composerArg as w0.o_2
            // destinationId is null whenever a() returns null.
            val destinationId = (argument as u7.n_2).a()?.getLong("id")
            composer.R(-1051590401)
            val nav = destination
            val brushSetting = composer.h(nav)
            var value2 = composer.G()
            if (brushSetting || value2 === w0.l_2.a) {
                value2 = NavControllerAction(nav, 2)
                composer.b0(value2)
            }
            val onReEditRequest = value2 as wn.a_2
            composer.p(false)
            kotlin.jvm.internal.l_2.d(viewModel, destinationId, onReEditRequest, null, composer, 0)
            Unit
        }
    }
}
