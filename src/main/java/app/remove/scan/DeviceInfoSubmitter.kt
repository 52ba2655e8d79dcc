/*
 * Builds a report about this device and a purchased item, signs it with an MD5 of the joined
 * fields and sends both through SubmitRequestJob. Any exception is logged and reported instead of
 * being thrown.
 */
package app.remove.scan

import android.os.Build
import android.provider.Settings
import app.coroutines.AppBridge
import app.work.CommonUtils
import logging.LoggerProvider
import ixvelio.app.remove.IxveLioApplication
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

class DeviceInfoSubmitter(
    private val itemId: String,
    private val appHolder: PremiumBillingManager
) {
    suspend fun submit(){
        try {
            val cr = appHolder.context.contentResolver
            val android_id = Settings.Secure.getString(cr, "android_id")
            val deviceType = "android"
            // Uses the stored COUNTRY_CODE when present, otherwise the default locale's country.
            val countryCode = AppBridge.getString(IxveLioApplication.instance, "COUNTRY_CODE")?:Locale.getDefault().country
            val currentTime = System.currentTimeMillis() / 1000
            val model = android.os.Build.MODEL
            val osVersion = Build.VERSION.RELEASE
            val versionName = "7.4.3"
            // Field order fixes the hash input, e.g.
            // "<id>|android|<item>|<country>|<seconds>|<model>|<os>|<version>"; deviceType and
            // versionName enter only the hash, not the job.
            val str = listOf(
                android_id,
                deviceType,
                itemId,
                countryCode,
                currentTime,
                model,
                osVersion,
                versionName
            ).joinToString("|")
            val md = MessageDigest.getInstance("MD5")
            // BigInteger with signum 1 reads the digest as positive; toString(16) drops leading
            // zeros, so padStart restores 32 hex digits.
            val md5 = BigInteger(1, md.digest(str.toByteArray())).toString(16).padStart(32, '0')
            CommonUtils.runJob {
                SubmitRequestJob(
                    appHolder,
                    android_id,
                    itemId,
                    countryCode,
                    currentTime,
                    model,
                    osVersion,
                    md5
                ).run()
            }
        } catch (ex: Exception) {
            LoggerProvider.logger.apply {
                tag("LogService")
                error(ex, "Unable to submit acknowledgePurchase")
                report(ex)
            }
        }
    }
}
