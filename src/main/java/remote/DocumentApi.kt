package remote

import app.gateway.EndpointHandler

/** The repositories' way to the server: each call goes through the gateway's router. */
class DocumentApi(private val handler: EndpointHandler) {
    fun endpoint(): EndpointHandler = handler
}
