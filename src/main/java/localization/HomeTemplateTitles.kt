package localization

import android.content.Context
import strings.ServiceParser

/** A home template's title from the app's string resource of that name; null when there is none. */
fun Context.getHomeTemplateTitleString(name: String?): String? = ServiceParser.getStringByName(this, name)
