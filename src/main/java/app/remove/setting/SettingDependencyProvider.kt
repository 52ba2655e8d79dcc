package app.remove.setting

import app.ads.ConsentManager
import com.facebook.appevents.o_2
import com.facebook.internal.q0
import ixvelio.app.remove.screen.setting.SettingActivity

/**
 * Lazy factory: kind 0 yields the ConsentManager from o_2.q(activity); any other kind yields a
 * LoadHairDataJob scoped to this activity's ViewModelStore, so it survives configuration changes.
 */
class SettingDependencyProvider(
    private val activity: SettingActivity,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {

        return when (kind) {
            0 -> o_2.q(activity).a(
                ConsentManager::class, null, null
            )
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                q0.j0(
                    LoadHairDataJob::class,
                    viewModelStore,
                    null,
                    defaultViewModelCreationExtras,
                    null,
                    o_2.q(activity),
                    null
                )
            }

        }
    }
}
