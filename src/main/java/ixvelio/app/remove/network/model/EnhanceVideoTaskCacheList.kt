/*
 * Wraps a nullable list of enhancement tasks, stored under the JSON key items, so the whole list
 * can be parceled as one object. Each element is written and read through EnhanceVideoTask's own
 * parcel methods, so the layout of each element follows that class.
 */
package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnhanceVideoTaskCacheList(
    @SerializedName("items")
    val items: List<EnhanceVideoTask>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnhanceVideoTaskCacheList> =
            object : Parcelable.Creator<EnhanceVideoTaskCacheList> {
                override fun createFromParcel(parcel: Parcel): EnhanceVideoTaskCacheList {
                    return EnhanceVideoTaskCacheList(
                        items = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            ArrayList<EnhanceVideoTask>(
                                size
                            ).apply {
                                repeat(size) {
                                    add(EnhanceVideoTask.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<EnhanceVideoTaskCacheList?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An empty list is written as 1 then 0, so it comes back as an empty list rather than
        // null.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
