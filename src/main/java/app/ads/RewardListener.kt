/*
 * Marks the shared flag true when the user earns a reward, whatever the variant. A later dismissal
 * callback reads that flag.
 */
package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardListener(
    private val result: Ref.BooleanRef,
    private val variant: Int,
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(reward: RewardItem) {
        when (variant) {
            0 -> result.element = true
            else -> result.element = true
        }
    }
}
