/*
 * Turns a Gson-parsed status and version limit into update prompts: status 2 means forced, status
 * 1 means optional, and either applies only while the built-in version string is at most
 * maxVersionShow.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

import version.toVersionCode

data class VersionConfig(
    @SerializedName("status")
    val status: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("max_version_show")
    val maxVersionShow: String?,
    @SerializedName("url_update")
    val url: String?
) {
    fun isForceUpdate(): Boolean {
        return if (status != null && status == 2) {
            val currentVersion = "7.4.3".toVersionCode()
            // A missing maxVersionShow falls back to Int.MAX_VALUE, so the check passes for any
            // current version.
            val maxVersion = maxVersionShow?.toVersionCode() ?: Int.MAX_VALUE
            currentVersion <= maxVersion
        } else {
            false
        }
    }

    fun isNewUpdate(): Boolean {
        return if (status != null && status == 1) {
            val currentVersion = "7.4.3".toVersionCode()
            val maxVersion = maxVersionShow?.toVersionCode() ?: Int.MAX_VALUE
            currentVersion <= maxVersion
        } else {
            false
        }
    }
}
