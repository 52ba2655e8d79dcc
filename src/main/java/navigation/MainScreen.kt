package navigation

import android.content.Context
import app.home.HomeLauncher

/** Back to home, opening the given tool's service there. */
fun openMainScreen(context: Context, tool: String? = null) {
    HomeLauncher.startHome(context, openService = tool)
}
