package pc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ixvelio.app.remove.base.ContainerFragmentActivity

/**
 * An intent that opens [fragment] on its own screen: ContainerFragmentActivity hosts the fragment
 * named under "KEY_FRAGMENT" and hands it the intent's extras as its arguments.
 */
fun create(context: Context, fragment: Class<out Fragment>, args: Bundle? = null): Intent =
    Intent(context, ContainerFragmentActivity::class.java).apply {
        args?.let { putExtras(it) }
        putExtra("KEY_FRAGMENT", fragment.name)
    }
