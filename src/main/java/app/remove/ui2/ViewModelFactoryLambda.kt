/*
 * Supplies either the activity's ads manager from its Koin scope or its RemoveViewModel through
 * Koin, chosen by the switchIndex fixed at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.remove.ui2

import app.ads2.AdsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.jvm.internal.Lambda

class ViewModelFactoryLambda(private val owner: BaseActivity, private val switchIndex: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // 0 resolves the ads manager, anything else the view model
        when (switchIndex) {
            0 -> {
                return owner.getKoinScope().get(AdsManager::class, null, null)
            }
            else -> {
                val activity = owner
                // The view model is kept in the activity's viewModelStore, so repeated calls and
                // configuration changes get the same instance while that store lives.
                return resolveViewModel(RemoveViewModel::class, activity.viewModelStore, null, activity.defaultViewModelCreationExtras, null, activity.getKoinScope(), null)
            }
        }
    }
}
