// Stand-in for OkHttp's HttpLoggingInterceptor (okhttp3.logging; logging-interceptor is not on the
// build's class path) at its default level, NONE: each call passes on unlogged.
package logging

import okhttp3.Interceptor
import okhttp3.Response

class HttpLogger : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
