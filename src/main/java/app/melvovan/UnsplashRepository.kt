/*
 * Builds a Retrofit client for the stock photo service. The base URL comes from a string resource,
 * and Gson converts the JSON replies.
 */
package app.melvovan

import android.content.Context
import app.network.auth.ConnectivityMonitor
import app.network.converter.GsonConverterFactory
import com.google.gson.Gson
import ixvelio.app.remove.R
import retrofit2.Retrofit

/**
 * The service is built once, when the repository is constructed.
 */
class UnsplashRepository(val context: Context, val api: ConnectivityMonitor) {

    /** The stock service at R.string.stock_endpoint. */
    val service: UnsplashService = Retrofit.Builder()
        .baseUrl(context.getString(R.string.stock_endpoint))
        .addConverterFactory(GsonConverterFactory(Gson()))
        .build()
        .create(UnsplashService::class.java)
}
