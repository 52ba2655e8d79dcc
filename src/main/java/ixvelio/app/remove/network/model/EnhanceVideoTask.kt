/*
 * Models one video-enhancement job parsed from JSON under Gson field names. Its state comes from
 * nullable fields rather than one state value: a non-blank result path means completed, a status
 * of Failed means failed, and anything else is processing. Epoch-millisecond timestamps are turned
 * into whole minutes and checked against remote-config limits to decide whether the task is still
 * shown. Parceling writes and reads the eleven fields in one fixed order.
 */
package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.remove.scan.RemoteConfigManager
import java.io.File

data class EnhanceVideoTask(
    @SerializedName("task_id")
    val taskId: String = "",
    @SerializedName("upload_signed_url")
    val signedUrl: String? = null,
    @SerializedName("local_path")
    val originPath: String? = null,
    @SerializedName("download_signed_url")
    val enhancePath: String? = null,
    @SerializedName("progress")
    val progress: Int = 0,
    @SerializedName("quality")
    val quality: String? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("upload_video_at")
    val uploadedVideoAt: Long? = null,
    @SerializedName("upload_video_uuid")
    val uploadedVideoLocalUUID: String? = null,
    @SerializedName("ai_completed_at")
    val aiCompletedAt: Long? = null,
    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    /**
     * @return minutes elapsed since the video was uploaded, or null if it was not uploaded
     */
    private fun getTimeFromUploadedInMinute(): Long? {
        // Integer division truncates, so 119,999 ms since upload gives 1 minute, and an upload
        // time in the future gives a negative value.
        return if (uploadedVideoAt != null)
            (System.currentTimeMillis()
                .minus(uploadedVideoAt)) / 60000
        else null
    }

    /**
     * @return remain valid time(minute) to valid for download
     */
    fun getTimeLeftToDownloadInMinute(): Long {
        // Without aiCompletedAt the result is 0, so a completed task fails the at-least-one-minute
        // test in isValidToShow. If the config value is missing the window is 60 minutes:
        // completed 45 minutes ago gives 60 - 45 = 15, and completed 70 minutes ago gives -10.
        return if (aiCompletedAt != null) {
            val minutesDiff =
                (System.currentTimeMillis().minus(aiCompletedAt)) / 60000
            (RemoteConfigManager.getVideoEnhancerConfig().expiredAfterMinute
                ?: 60) - minutesDiff
        } else 0L
    }

    fun isVideoUploaded() = uploadedVideoAt != null

    /**
     * Completion is read only from enhancePath, so a task whose status is Completed but whose path
     * is blank still counts as processing.
     */
    fun isProcessing(): Boolean {
        return !isCompleted() && !isFailedAITask()
    }

    fun isValidCallCheckResult(): Boolean {
        // Elvis binds tighter than <=, so the fallback of 60 applies only to the config value. A
        // task that was never uploaded counts as 0 minutes and always passes.
        return (getTimeFromUploadedInMinute() ?: 0L) <= RemoteConfigManager.getVideoEnhancerConfig().validTimeCheckResult ?: 60
    }

    /**
     * Branch order matters: a blank task id hides the task before any other check, and a failed
     * task is shown even if it also has a result path.
     */
    fun isValidToShow() = when {
        taskId.isBlank() -> false
        isFailedAITask() -> true // show as failed
        isCompleted() -> getTimeLeftToDownloadInMinute() >= 1
        else -> isValidCallCheckResult()
    }

    /**
     * Returns a new instance and leaves the receiver unchanged. Stamping aiCompletedAt with the
     * current time starts the download window that getTimeLeftToDownloadInMinute measures.
     */
    fun toCompletedTask(url: String): EnhanceVideoTask {
        return this.copy(
            enhancePath = url,
            progress = 100,
            aiCompletedAt = System.currentTimeMillis(),
            status = COMPLETED,
        )
    }

    fun toFailedTask(): EnhanceVideoTask {
        return this.copy(
            status = FAILED,
        )
    }

    fun getQualityTitle(): String {
        // Only the exact string 2K gives the 2K title. Null, lowercase 2k or any other value falls
        // back to HD.
        return when (quality) {
            "2K" -> "2K quality"
            else -> "HD quality"
        }
    }

    fun isCompleted(): Boolean = enhancePath?.isNotBlank() == true

    fun isResultVideoDownloaded(): Boolean {
        // A path under /data/user counts as downloaded without checking that the file exists. Any
        // other value, such as a download URL, counts only if a file exists at that path.
        return enhancePath?.run { this.startsWith("/data/user") || File(this).exists() } == true
    }

    /**
     * Matches case-insensitively, so failed and FAILED both count, and a null status gives false.
     */
    fun isFailedAITask(): Boolean = status.equals(FAILED, true)

    fun containFile(name: String) =
        originPath?.contains(name) == true || enhancePath?.contains(name) == true

    companion object {
        private const val COMPLETED = "Completed"
        const val FAILED = "Failed"

        @JvmField
        val CREATOR: Parcelable.Creator<EnhanceVideoTask> =
            object : Parcelable.Creator<EnhanceVideoTask> {
                override fun createFromParcel(parcel: Parcel): EnhanceVideoTask {
                    // Fields must be read in exactly the order writeToParcel writes them, and each
                    // nullable Long is preceded by a 0/1 presence flag.
                    return EnhanceVideoTask(
                        taskId = parcel.readString()!!,
                        signedUrl = parcel.readString(),
                        originPath = parcel.readString(),
                        enhancePath = parcel.readString(),
                        progress = parcel.readInt(),
                        quality = parcel.readString(),
                        createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                        uploadedVideoAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                        uploadedVideoLocalUUID = parcel.readString(),
                        aiCompletedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                        status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<out EnhanceVideoTask?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    /**
     * A null timestamp is written as a single 0 with no long after it; a non-null one is written
     * as 1 followed by the long.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeString(signedUrl)
        dest.writeString(originPath)
        dest.writeString(enhancePath)
        dest.writeInt(progress)
        dest.writeString(quality)
        if (createdAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(createdAt)
        }
        if (uploadedVideoAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(uploadedVideoAt)
        }
        dest.writeString(uploadedVideoLocalUUID)
        if (aiCompletedAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(aiCompletedAt)
        }
        dest.writeString(status)
    }

    override fun toString(): String {
        return "EnhanceVideoTask(taskId=$taskId, signedUrl=$signedUrl, originPath=$originPath, enhancePath=$enhancePath, progress=$progress, quality=$quality, createdAt=$createdAt, uploadedVideoAt=$uploadedVideoAt, uploadedVideoLocalUUID=$uploadedVideoLocalUUID, aiCompletedAt=$aiCompletedAt, status=$status)"
    }
}
