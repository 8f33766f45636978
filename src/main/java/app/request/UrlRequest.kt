package app.request

import app.http.AttestationRequest

/** A request to a full URL, such as the put URL an upload was given. */
class UrlRequest(url: String, method: HttpMethod) : AttestationRequest(url, method)
