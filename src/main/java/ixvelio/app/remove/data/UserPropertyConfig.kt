/*
 * Holds a nullable list of key strings parsed by Gson.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class UserPropertyConfig(
    @SerializedName("keys")
    val keys: List<String>?
)
