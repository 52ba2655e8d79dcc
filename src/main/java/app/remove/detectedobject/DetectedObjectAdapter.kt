/*
 * Keeps the scan's objects and the mask ids of the selected ones, and shows each object as a text
 * chip. Every select or deselect call sets the objects' isSelected flag, updates selectedIds,
 * tells clickListener once per object and redraws the whole list. A chip tap only reports the
 * object through onClick, leaving any change of selection to the host.
 */
package app.remove.detectedobject

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The objects the scan found, one chip each (its label); a chip shows selected while its object is.
 */
class DetectedObjectAdapter : RecyclerView.Adapter<DetectedObjectAdapter.Holder>() {
    @JvmField val objects: ArrayList<DetectObjectModel> = arrayListOf()
    @JvmField val selectedIds: LinkedHashSet<String> = linkedSetOf()
    /** The mask ids of the objects already erased: their chips stay, dimmed and not selectable. */
    @JvmField val removedMaskIds: HashSet<String> = hashSetOf()
    var onClick: ((DetectObjectModel) -> Unit)? = null
    /** Told of each change of an object's selection: its mask id and whether it is selected now. */
    @JvmField var clickListener: ((String, Boolean) -> Unit)? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Replaces the whole list and redraws; selectedIds is left as it was.
     */
    fun submit(list: List<DetectObjectModel>) {
        objects.clear()
        objects.addAll(list)
        notifyDataSetChanged()
    }

    fun getVisibleObjects(): List<DetectObjectModel> = objects.filter { !it.isRemoved }

    fun selectByMaskId(maskId: String) = selectByMaskIds(setOf(maskId), true)

    fun deselectId(maskId: String) = selectByMaskIds(setOf(maskId), false)

    /**
     * Matches on id rather than mask id, and selects every object that has that id.
     */
    fun selectById(id: String) {
        objects.filter { it.id == id }.forEach { it.isSelected = true; selectedIds.add(it.requiredMaskId); clickListener?.invoke(it.requiredMaskId, true) }
        notifyDataSetChanged()
    }

    /**
     * Selects only objects that are not removed, whereas deselectAll clears every object, removed
     * ones included.
     */
    fun selectAll() = selectByMaskIds(getVisibleObjects().map { it.requiredMaskId }.toSet(), true)

    fun deselectAll() = selectByMaskIds(objects.map { it.requiredMaskId }.toSet(), false)

    /**
     * clickListener fires for each matched object even when its state does not change; with no
     * match, only the redraw happens.
     */
    fun selectByMaskIds(ids: Collection<String>, select: Boolean) {
        objects.filter { ids.contains(it.requiredMaskId) }.forEach {
            it.isSelected = select
            if (select) selectedIds.add(it.requiredMaskId) else selectedIds.remove(it.requiredMaskId)
            clickListener?.invoke(it.requiredMaskId, select)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(24, 12, 24, 12) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = objects[position]
        // An object without a label shows its id.
        holder.text.text = item.label ?: item.id
        holder.text.isSelected = item.isSelected
        holder.text.isEnabled = !item.isRemoved
        holder.text.setOnClickListener { if (!item.isRemoved) onClick?.invoke(item) }
    }

    override fun getItemCount(): Int = objects.size
}
