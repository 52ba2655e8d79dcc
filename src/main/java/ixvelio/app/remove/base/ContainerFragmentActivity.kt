package ixvelio.app.remove.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.remove.ui2.BaseActivity

class ContainerFragmentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast with an exception when the intent has no fragment class name, rather than
        // hosting nothing.
        val fragmentName = requireNotNull(intent?.getStringExtra("KEY_FRAGMENT"))
        // The fragment to host is given by its class name in the intent
        val fragment = Class.forName(fragmentName).getDeclaredConstructor().newInstance()
        (fragment as Fragment).arguments = intent?.extras
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
