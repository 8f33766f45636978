/*
 * Builds OkHttp clients and requests for a WebSocketClient, with every entry point going through
 * dispatch, which picks a branch from the sum of its first two integers. fetchResponse (sum 0)
 * takes the fallback branch. That branch gets a builder from buildFromParams (sum 3), applies a
 * connect timeout in seconds, and pairs the built client with a Request from createRequest (sum
 * 2). buildFromParams turns the options' params into host strings and, when any exist, uses the
 * pinning branch (sum 1). counter and cursor are object-wide state, rewritten modulo 128 along
 * these paths.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.security.CertificatePinHelper
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.websocket.WebSocketClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.CertificatePinner

object ApiClient {

    /**
     * Several methods throw depending on the parity of a value derived from counter or cursor, so
     * this arithmetic decides whether those calls return or throw.
     */
    private var counter: Int = 1
    private var cursor: Int = 0

    init {
        // With counter at 1, start is 50, so cursor becomes 50, and because 50 is even the init
        // block does not throw.
        val start = counter + 50 - 1
        cursor = start % 128
        if (start % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The arguments sum to 0, which matches none of 1, 2 or 3, so dispatch takes its fallback
     * branch; args[0] is this and is not read there.
     */
    fun fetchResponse(url: String, options: AssuranceOptions.ConnectionOptions): WebSocketClient =
        dispatch(arrayOf(this, url, options), -293928099, 293928099, System.identityHashCode(this)) as WebSocketClient

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
        // The called target is picked by first + second; seed does not change the choice
        val masked = (first.inv() or second).inv()
        val secondInverted = second.inv()
        val selector = first * 450 + second * -448 + ((secondInverted or first or seed).inv() or masked) * 449 +
                masked * -1347 + ((first or (secondInverted or seed.inv())).inv() or masked) * 449
        val result: Any?
        val next: Int
        // In the fallback branch, url and options come from args[1] and args[2], so callers put a
        // placeholder at index 0.
        if (selector != 1) {
            if (selector == 2) {
                return createRequest(args)
            }
            if (selector == 3) {
                return buildFromParams(args)
            }
            val url = args[1] as String
            val options = args[2] as AssuranceOptions.ConnectionOptions
            // A sum of 3 routes to buildFromParams; the Int read from the options becomes the
            // connect timeout in seconds.
            val client = (dispatch(arrayOf(url, options), -1437677521, 1437677524, System.currentTimeMillis().toInt()) as OkHttpClient.Builder)
                .connectTimeout((AssuranceOptions.ConnectionOptions.dispatch(arrayOf(options), 1888672983, -1888672981, System.identityHashCode(options)) as Int).toLong(), TimeUnit.SECONDS)
                .build()
            result = WebSocketClient(client, buildRequest(url))
            next = cursor + 69
            counter = next % 128
        } else {
            val url = args[0] as String
            val certificateHostnames = args[1] as Set<String>
            // Here args[0] is the url and args[1] the host set; one pin pairs a string resolved
            // for the url with those hostnames, and the builder is returned unbuilt.
            result = OkHttpClient.Builder().certificatePinner(
                CertificatePinHelper.buildPinner(
                    arrayOf(CertificatePinHelper.CertificatePin(HostResolver.dispatch(arrayOf(url), 2101618212, -2101618212, System.currentTimeMillis().toInt()) as String, certificateHostnames)),
                    -1322193330, 1322193330, System.currentTimeMillis().toInt()
                ) as CertificatePinner
            )
            next = counter + 0x50 - 1
            cursor = next % 128
        }
        return result
    }

    private fun buildFromParams(args: Array<Any?>): Any? {
        val url = args[0] as String
        val options = args[1] as AssuranceOptions.ConnectionOptions
        val params = AssuranceOptions.ConnectionOptions.dispatch(arrayOf(options), -433459506, 433459506, System.identityHashCode(options)) as List<*>
        // Null strings from the param conversion are kept, and toSet below collapses duplicates.
        val collection = ArrayList<String?>(params.size)
        val iterator = params.iterator()
        counter = (cursor + 0x65) % 128
        while (iterator.hasNext()) {
            counter = (cursor + 0x77) % 128
            val param = iterator.next() as AssuranceOptions.Param?
            collection.add(AssuranceOptions.Param.dispatch(arrayOf(param), 1217628195, -1217628192, System.identityHashCode(param)) as String?)
            cursor = (counter + 0x6B) % 128
        }
        val hosts = collection.toSet()
        val hasHosts: Boolean
        // An empty host set skips pinning, and a plain builder is returned.
        if (hosts.isNotEmpty()) {
            counter = (cursor + 0x49) % 128
            hasHosts = true
        } else {
            counter = (cursor + 0x3D) % 128
            hasHosts = false
        }
        if (hasHosts) {
            counter = (cursor + 0x16 - 1) % 128
            // A sum of 1 selects the pinning branch of dispatch.
            val builder = dispatch(arrayOf(url, hosts), 2139257435, -2139257434, System.currentTimeMillis().toInt()) as OkHttpClient.Builder?
            val next = cursor + 0x5B
            counter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return builder
        }
        val builder = OkHttpClient.Builder()
        counter = (cursor + 0x3D) % 128
        return builder
    }

    private fun createRequest(args: Array<Any?>): Any? {
        val url = args[0] as String
        val request = Request.Builder().url(url).build()
        val next = cursor + 0x39
        counter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return request
    }

    /**
     * Typed wrappers over dispatch: newBuilder sums to 3, buildRequest to 2 and
     * newBuilderWithHosts to 1.
     */
    private fun newBuilder(url: String, options: AssuranceOptions.ConnectionOptions): OkHttpClient.Builder =
        dispatch(arrayOf(url, options), -1437677521, 1437677524, System.currentTimeMillis().toInt()) as OkHttpClient.Builder

    private fun buildRequest(url: String): Request =
        dispatch(arrayOf(url), 1151808798, -1151808796, System.currentTimeMillis().toInt()) as Request

    private fun newBuilderWithHosts(url: String, certificateHostnames: Set<String>): OkHttpClient.Builder =
        dispatch(arrayOf(url, certificateHostnames), 2139257435, -2139257434, System.currentTimeMillis().toInt()) as OkHttpClient.Builder
}
