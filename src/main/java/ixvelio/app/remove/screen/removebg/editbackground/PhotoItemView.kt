/*
 * A card tile for one photo background, which inflates its binding layout into itself and takes
 * elevation and corner radius from dimension resources. The caller assigns the urls, the category
 * and the selection state after construction; the lateinit fields throw if they are read before
 * they are set.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import databinding.PhotoItemViewBinding
import ixvelio.app.remove.R

class PhotoItemView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    val binding: PhotoItemViewBinding
    lateinit var thumbnailUrl: String
    lateinit var photoUrl: String
    lateinit var photoType: Photo
    var itemSelected: Boolean = false
    var clickListener: View.OnClickListener? = null

    init {
        // Passing this as the parent attaches the inflated layout directly into the card.
        binding = PhotoItemViewBinding.inflate(LayoutInflater.from(context), this)

        setCardElevation(resources.getDimensionPixelSize(R.dimen.elevation_banner).toFloat())
        setRadius(resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat())
    }
}
