/*
 * An activity that only sets activity_super_erase_onboarding as its content; all other behaviour
 * comes from BaseActivity.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import ixvelio.app.remove.R
import app.remove.ui2.BaseActivity

class SuperEraseOnboardingActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_erase_onboarding)
    }
}
