/*
 * Opens the install referrer connection with a ReferrerCallback given code 2.
 */
package app.startup

import referrer.ReferrerCallback
import ixvelio.app.remove.IxveLioApplication

suspend fun referrerStartCoroutine(app: IxveLioApplication) {
    app.referrerClient.startConnection(ReferrerCallback(app, 2))
}
