package app.compose.editor

import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Composer

/**
 * The template picker's fourth shared slot content (Composables.loadHairDataContent), written from
 * its name: the loading spinner shown while the picked photos are processed.
 */
object LoadHairDataJob : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProgressIndicatorKt.`CircularProgressIndicator-LxG7B9w`(null, 0L, 0f, 0L, 0, composer, 0, 31)
        }
        return Unit
    }
}
