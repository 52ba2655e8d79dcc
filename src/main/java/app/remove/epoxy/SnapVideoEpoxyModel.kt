package app.remove.epoxy

import android.graphics.drawable.Drawable
import android.net.Uri
import app.billing2.BillingComposables
import app.common.ClickUtils
import app.media.getVideoDuration
import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.util.Formatter
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class SnapVideoEpoxyModel : e0_2(), l0_2 {
    /**
     * Must be set before binding, because both the thumbnail load and the duration lookup read it.
     */
    lateinit var imageUri: Uri

    @JvmField
    var clickListener: c1_2? = null

    override fun i(): Int {
        return R.layout.view_snap_video_view
    }

    override fun v(holder: z_2) {
        bindVideo(holder as SnapVideoHolder)
    }

    override fun t(`object`: Any?) {
        // Nothing to unbind.
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun w(): z_2 {
        return SnapVideoHolder()
    }

    fun bindVideo(holder: SnapVideoHolder) {
        val requestManager = Glide.with(holder.image)
        val requestBuilder: RequestBuilder<Drawable> = requestManager.`as`(Drawable::class.java).load(imageUri)
        requestBuilder.into(holder.image)
        // The click goes through the single-click wrapper. With a null listener, taps do nothing
        // instead of failing.
        ClickUtils.setOnSingleClickListener(holder.image) { clickListener?.onClick(it) }

        val durationView = holder.duration
        // The duration is looked up in a coroutine tied to the view's scope, and the text is set
        // only once that lookup returns.
        BillingComposables.getViewScope(durationView).launch {
            val duration = getVideoDuration(holder.duration.context, imageUri)
            // The duration is treated as milliseconds and the fraction of a second is dropped. For
            // example, 3725000 gives 3725 s, split into 5 s, 2 min and 1 h.
            var timeS = (duration / 1000).toInt()
            val seconds = timeS % 60
            timeS /= 60
            val minutes = timeS % 60
            timeS /= 60
            val hours = timeS
            val timeString: String

            // Hours are not wrapped, so 25 h shows as 25:00:00. Seconds are always padded but
            // leading units are not: 125000 gives 2:05 and 3725000 gives 1:02:05.
            if (hours > 0) {
                val formatter = Formatter()
                timeString = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                val formatter = Formatter()
                timeString = formatter.format("%d:%02d", minutes, seconds).toString()
            }
            durationView.setText(timeString)
        }
    }

    override fun e(`object`: Any?) {
        bindVideo(`object` as SnapVideoHolder)
    }

    public override fun toString(): String {
        return ("SnapVideoEpoxyModel_{"
                + "imageUri=" + (if (this::imageUri.isInitialized) imageUri else null)
                + ", clickListener=" + clickListener
                + "}"
                + super.toString())
    }

    public override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is SnapVideoEpoxyModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o
        if ((if (this::imageUri.isInitialized) !that::imageUri.isInitialized || imageUri != that.imageUri else that::imageUri.isInitialized)) {
            return false
        }
        // The URI compares by value, and the listener by null-ness only.
        return ((clickListener == null) == (that.clickListener == null))
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (this::imageUri.isInitialized) imageUri.hashCode() else 0)
        result = 31 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun a(position: Int, `object`: Any?) {
        u(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, `object`: Any?) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(controller: v_2) {
        controller.addInternal(this)
        d(controller)
    }
}
