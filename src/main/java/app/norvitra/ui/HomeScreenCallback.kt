/*
 * Callback object for the home activity, chosen by kind. Kinds 0 and 1 take a PassportTemplate,
 * pass it through com.bumptech.glide.f_2.l(...).m(), hand it to onTemplateSelected and return
 * Unit. Any other kind is an effect setup that attaches a ServiceLoadFailureListener to the
 * activity's new intents and returns the g1_2 result instead of Unit.
 */
package app.norvitra.ui

import androidx.compose.foundation.lazy.layout.g1_2
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

class HomeScreenCallback(
    private val activity: NorviTraHomeComposeActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val activity = activity
        when (kind) {
            0 -> {
                // The argument must be a PassportTemplate; any other value throws
                // ClassCastException here.
                val template = o as PassportTemplate
                com.bumptech.glide.f_2
                    .l(template)
                    .m()
                activity.onTemplateSelected(template)
            }
            1 -> {
                val template = o as PassportTemplate
                com.bumptech.glide.f_2
                    .l(template)
                    .m()
                activity.onTemplateSelected(template)
            }
            else -> {
                // Registers the new-intent listener and returns the effect that removes it.
                val listener = ServiceLoadFailureListener(activity)
                activity.addOnNewIntentListener(listener)
                return g1_2(4, activity, listener)
            }
        }
        return unit
    }
}
