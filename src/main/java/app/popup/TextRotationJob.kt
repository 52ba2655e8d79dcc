/*
 * Rotates the loading dialog's title through its texts until the given scope is cancelled.
 */
package app.popup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TextRotationJob(
    private val owner: LoadingDialog,
    private val loadingTexts: List<String>
) {
    // Shows the next loading text every 1.5 s, wrapping around to the first one.
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(1500)
            // A title that is not in the list gives -1, which leads to the first text; duplicate
            // texts resolve to their first position.
            val currentTextIndex = loadingTexts.indexOf(owner.binding.title.text.toString())
            val nextText = if (currentTextIndex < loadingTexts.size - 1) {
                loadingTexts[currentTextIndex + 1]
            } else {
                loadingTexts.first()
            }
            owner.binding.title.text = nextText
        }
    }
}
