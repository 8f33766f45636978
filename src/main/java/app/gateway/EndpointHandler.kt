package app.gateway

import app.http.HttpResponse

/** Answers a request to one of the API's endpoints. */
interface EndpointHandler {
    suspend fun route(endpoint: String, headers: Map<String, String>?, body: String): HttpResponse

    suspend fun post(endpoint: String, headers: Map<String, String>? = null, body: String): HttpResponse =
        route(endpoint, headers, body)
}
