/*
 * Shows how many templates in a category already have a valid background image, and animates the
 * progress bar toward the next one while generation runs.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.data.template.Template
import util.isValidPath
import kotlin.math.max

suspend fun ProgressUpdateContinuation(templates: List<Template>, activity: BackgroundGenerationActivity) {
    val total = templates.size
    val paths = templates.map { it.background?.image?.path }
    val newSize = paths.filter { it.isValidPath() }.size
    val viewModel = activity.viewModel
    val totalProgress = viewModel.styles.value.size
    val remaining = totalProgress - (viewModel.getCurrentItems() ?: emptyList()).size
    val binding = activity.binding
    // Each template is worth 100 units. With 5 templates and 2 ready, max is 500, progress starts
    // at 200 and the text reads 2/5.
    binding.progressBar.max = total * 100
    binding.progressBar.progress = max(1, newSize * 100)
    binding.titleText.text = "$newSize/$total"
    binding.progressContainer.visibility = if (newSize != total) View.VISIBLE else View.GONE
    activity.controller.numGenMore = remaining
    // The generate-more entry appears only when all templates are ready and styles remain beyond
    // the current items.
    activity.controller.showGenMore = newSize == total && remaining != 0
    if (newSize == total) {
        return
    }
    // Advance the bar one step every 50 ms, at most 99 steps
    var currentProgress = 0
    // delay is cancellable, so cancelling generationJob stops this loop. The 99 steps take about 5
    // s and stop one unit short of the next template.
    while (currentProgress < 99) {
        delay(50L)
        binding.progressBar.progress = binding.progressBar.progress + 1
        currentProgress++
    }
}
