/*
 * Holds the nullable string read from the "update_payment_method" key.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class UpdatePaymentResponse(
    @SerializedName("update_payment_method")
    val updateUrl: String?
)
