/*
 * Reads a bundled JSON asset chosen by variant and parses it with Gson into a ScanObjectResponse,
 * or returns null.
 */
package app.eraser.ui

import ixvelio.app.remove.network.model.ScanObjectResponse
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Lấy dữ liệu mẫu của response API scan object
 * Dữ liệu nằm ở asset supererase/response/response_scan_super_erase_[variant].json
 * */
class ScanResponseLoader(
    private val context: AppliedLutState,
    private val variant: Int
) {
    fun load(): ScanObjectResponse? {
        // For example, variant 2 opens response_scan_super_erase_2.json.
        val jsonFile = "supererase/response/response_scan_super_erase_$variant.json"
        return try {
            val inputStream = context.context.assets.open(jsonFile)
            // readLine strips line breaks, so lines are joined with nothing between them. use
            // closes the reader, and with it the asset stream.
            val jsonString = BufferedReader(InputStreamReader(inputStream)).use { reader ->
                generateSequence { reader.readLine() }.fold(StringBuilder()) { sb, line ->
                    sb.append(line)
                }.toString()
            }

            com.google.gson.Gson().fromJson(jsonString, ScanObjectResponse::class.java)

        } catch (e: IOException) {
            // Only IOException, such as a missing asset, becomes null. A Gson parse error is not
            // caught here.
            null
        }
    }
}
