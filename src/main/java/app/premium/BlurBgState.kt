package app.premium

import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.databinding.PremiumBannerItemBinding

/**
 * Missing from the first commit, written from its one user PremiumBannerAdapter: the view holder
 * of one banner image, keeping the item's binding.
 */
class BlurBgState(val binding: PremiumBannerItemBinding) : RecyclerView.ViewHolder(binding.root)
