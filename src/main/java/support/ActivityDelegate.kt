package support

import androidx.activity.ComponentActivity

/** Holds the activity it is made for; the home activity keeps one for its lifetime. */
class ActivityDelegate(@JvmField val activity: ComponentActivity)
