/*
 * Holds a remote task's id, upload and download URLs, status, creation time and progress as Gson
 * reads them from JSON, and carries them between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must keep the same order: three strings, a flagged long, a string,
 * then a flagged int. Each nullable number is written as a 0/1 marker int, followed by the value
 * only when the marker is 1.
 */
package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EnhanceVideoTaskResponse(
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("upload_signed_url") val signedUrl: String? = null,
    @SerializedName("status") val status: String?,
    @SerializedName("created_at") val createdAt: Long?,
    @SerializedName("download_signed_url") val downloadUrl: String?,
    @SerializedName("progress") val progress: Int?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnhanceVideoTaskResponse> {
            override fun createFromParcel(parcel: Parcel) = EnhanceVideoTaskResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<EnhanceVideoTaskResponse>(size)
        }
    }

    /**
     * Completion depends only on the download URL, not on status: a null, "" or " " URL counts as
     * not completed.
     */
    fun isCompleted() = !downloadUrl.isNullOrBlank()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(signedUrl)
        dest.writeString(status)
        if (createdAt != null) {
            dest.writeInt(1)
            dest.writeLong(createdAt)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(downloadUrl)
        if (progress != null) {
            dest.writeInt(1)
            dest.writeInt(progress)
        } else {
            dest.writeInt(0)
        }
    }
}
