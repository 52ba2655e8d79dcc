/*
 * Epoxy model for one video tile. Binding loads the thumbnail from imageUri with Glide and wraps
 * the click listener in ClickUtils' safe-click listener. It then launches a coroutine that fetches
 * the video's duration and writes it as m:ss or h:mm:ss. durationJob holds that coroutine so that
 * rebinding or unbinding can cancel it. The fluent setters call onMutation first, and equals and
 * hashCode compare the URI and only whether a listener is present.
 */
package app.remove.epoxy

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewParent
import app.media.getVideoDuration
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import kotlinx.coroutines.MainScope
import util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.util.Formatter
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import ixvelio.app.remove.R

class SnapVideoEpoxyModel : EpoxyModelWithHolder<SnapVideoHolder>(), GeneratedModel<SnapVideoHolder> {
    lateinit var imageUri: Uri

    @JvmField
    var clickListener: View.OnClickListener? = null

    /**
     * This holds the duration lookup started by the latest bind. It is cancelled by the next bind
     * and by unbind.
     */
    private var durationJob: Job? = null

    override fun getDefaultLayout(): Int {
        return R.layout.view_snap_video_view
    }

    override fun bind(holder: SnapVideoHolder) {
        bindVideo(holder as SnapVideoHolder)
    }

    override fun unbind(`object`: SnapVideoHolder) {
        // Stop any pending duration lookup so it cannot write into a reused row.
        durationJob?.cancel()
        durationJob = null
    }

    override fun id(id: Long): EpoxyModel<SnapVideoHolder> {
        super.id(id)
        return this
    }

    override fun createNewHolder(parent: ViewParent): SnapVideoHolder {
        return SnapVideoHolder()
    }

    fun bindVideo(holder: SnapVideoHolder) {
        val requestManager = Glide.with(holder.image)
        val requestBuilder: RequestBuilder<Drawable> = requestManager.`as`(Drawable::class.java).load(imageUri)
        requestBuilder.into(holder.image)
        // The lambda reads clickListener when a click happens, not at bind time, and does nothing
        // while the listener is null.
        ClickUtils.setOnSafeClickListener(holder.image) { clickListener?.onClick(it) }

        val durationView = holder.duration
        // Cancelling the previous lookup first means only the newest bind can set the text.
        durationJob?.cancel()
        // Each bind creates a new MainScope, so the coroutine starts on the main dispatcher. Its
        // only handle is durationJob.
        durationJob = MainScope().launch {
            val duration = getVideoDuration(holder.duration.context, imageUri)
            // The duration is in milliseconds. For example, 3,725,000 ms gives 3725 s, which is 5
            // seconds with 62 minutes left over, then 2 minutes and 1 hour, formatted as
            // "1:02:05". 95,000 ms gives 95 s, which is 35 seconds and 1 minute, formatted as
            // "1:35".
            var timeS = (duration / 1000).toInt()
            val seconds = timeS % 60
            timeS /= 60
            val minutes = timeS % 60
            timeS /= 60
            val hours = timeS
            val timeString: String

            if (hours > 0) {
                val formatter = Formatter()
                timeString = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            } else {
                val formatter = Formatter()
                timeString = formatter.format("%d:%02d", minutes, seconds).toString()
            }
            // If the job was cancelled during the lookup, this throws CancellationException, so
            // stale text is never written into a row that has been rebound.
            ensureActive()
            durationView.setText(timeString)
        }
    }

    /**
     * This takes an untyped argument and casts it, so passing anything but a SnapVideoHolder
     * throws ClassCastException.
     */
    fun bindHolder(`object`: Any?) {
        bindVideo(`object` as SnapVideoHolder)
    }

    public override fun toString(): String {
        return ("SnapVideoEpoxyModel_{"
                + "imageUri=" + (if (hasImageUri) imageUri else null)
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
        // Two unset URIs count as equal, one unset and one set count as unequal, and two set URIs
        // are compared with equals.
        if ((if (hasImageUri) !that.hasImageUri || imageUri != that.imageUri else that.hasImageUri)) {
            return false
        }
        // Only the listener's presence is compared, so replacing one listener with another does
        // not make the models differ.
        return ((clickListener == null) == (that.clickListener == null))
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (hasImageUri) imageUri.hashCode() else 0)
        result = 31 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun handlePostBind(`object`: SnapVideoHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: SnapVideoHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    /**
     * This reports whether imageUri has been assigned by trying to read it and catching the
     * exception thrown for an unset lateinit property.
     */
    private val hasImageUri: Boolean
        get() = try {
            imageUri
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }

    /**
     * This overrides only to narrow the return type, so id calls can be chained with this model's
     * setters.
     */
    override fun id(vararg ids: Number?): SnapVideoEpoxyModel {
        super.id(*ids)
        return this
    }

    fun imageUri(imageUri: Uri): SnapVideoEpoxyModel {
        // onMutation runs before the field changes, so Epoxy can flag a change to a model that was
        // already added to a controller.
        onMutation()
        this.imageUri = imageUri
        return this
    }

    fun imageUri(): Uri = imageUri

    fun clickListener(listener: OnModelClickListener<SnapVideoEpoxyModel, SnapVideoHolder>): SnapVideoEpoxyModel {
        onMutation()
        // The model listener is wrapped into a View.OnClickListener, which bind later passes on
        // through the safe-click wrapper.
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }
}
