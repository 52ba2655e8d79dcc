/*
 * Wraps two callbacks into a handler for a chosen SnapService. The handler passes the service name
 * to the select action and then runs the complete action. Every selector value takes the same
 * path, so the selector does not change the result.
 */
package app.home

import app.dialog.binding.SnapService

internal class ServiceActionHandler(
    private val selectAction: (String) -> Unit,
    private val completeAction: () -> Unit,
    private val selector: Int
) : (SnapService) -> Unit {
    override fun invoke(service: SnapService) {
        when (selector) {
            // In each branch, select runs first and complete runs second.
            0 -> {
                selectAction(service.service)
                completeAction()
            }
            1 -> {
                selectAction(service.service)
                completeAction()
            }
            2 -> {
                selectAction(service.service)
                completeAction()
            }
            3 -> {
                selectAction(service.service)
                completeAction()
            }
            4 -> {
                selectAction(service.service)
                completeAction()
            }
            else -> {
                selectAction(service.service)
                completeAction()
            }
        }
    }
}
