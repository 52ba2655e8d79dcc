/*
 * Gson-named request body that pairs a device id with app and device details.
 */
package ixvelio.app.remove.network.model

import android.os.Build

import com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * Default values are taken from Build and the default Locale each time an instance is built,
 * unless the caller passes its own values.
 */
data class RegisterTokenBody(@SerializedName("deviceId") val deviceId: String, @SerializedName("code") val code: String = "99702", @SerializedName("version") val version: String = "7.4.3", @SerializedName("os_version") val osVersion: String = Build.VERSION.RELEASE, @SerializedName("phone_name") val phoneName: String = Build.MODEL, @SerializedName("country") val country: String = Locale.getDefault().country, @SerializedName("referrer") val referrer: String = "")
