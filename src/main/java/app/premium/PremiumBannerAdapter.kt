/*
 * Binds drawable resource ids to banner item views, showing the list 69 times over and folding
 * each position back onto it by modulo.
 */
package app.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.databinding.PremiumBannerItemBinding

class PremiumBannerAdapter : RecyclerView.Adapter<BlurBgState>() {
    var images = emptyList<Int>()

    // The images are repeated so the banner can keep scrolling in one direction.
    override fun getItemCount(): Int = images.size * 69

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BlurBgState {
        val binding =
            PremiumBannerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return BlurBgState(
            binding
        )
    }

    override fun onBindViewHolder(holder: BlurBgState, position: Int) {
        // With 3 images, position 7 maps to 7 % 3 = 1; an empty list yields a zero item count, so
        // binding never divides by zero.
        val image = images[position % images.size]
        holder.binding.image.setImageResource(image)
    }
}
