package app.remove.ui2

import app.ads2.AdsManager
import com.facebook.appevents.o_2
import com.facebook.internal.q0
import kotlin.jvm.internal.Lambda

/**
 * One class serves two lazy providers, picked by switchIndex.
 */
class ViewModelFactoryLambda(private val owner: BaseActivity, private val switchIndex: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // 0 resolves the ads manager, anything else the view model
        when (switchIndex) {
            0 -> {
                return o_2.q(owner).a(AdsManager::class, null, null)
            }
            else -> {
                val activity = owner
                // Scoped to the activity's viewModelStore, so the same instance survives
                // configuration changes for this activity.
                return q0.j0(RemoveViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, o_2.q(activity), null)
            }
        }
    }
}
