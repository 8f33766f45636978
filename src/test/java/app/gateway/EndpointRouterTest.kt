/*
 * Exercises EndpointRouter against a local stub gateway. The router takes an endpoint name,
 * optional headers and a JSON body, and returns an HttpResponse. In these tests an attestation
 * sent with the mobile token comes before uploads, which then rely on the router's own state, and
 * a token gone stale is refreshed once and the request retried. The router is also driven through
 * DocumentApi and the upload and validation repositories. Error cases cover an unknown name (404),
 * a missing token (400) and a server 401 for a wrong signing key.
 */
package app.gateway

import app.api.UploadRepository
import app.api.ValidationRepository
import app.http.ApiEnvironment
import app.http.HttpResponse
import caf.enums.StageKeys
import caf.outcome.Outcome
import document.upload.CafUploadDecoded
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import model.DocumentRecord
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import remote.DocumentApi
import stubs.GatewayEndpoint
import stubs.StubServer

class EndpointRouterTest {
    private lateinit var server: StubServer
    /**
     * Headers for attestations; an empty map instead produces the 400 checked in
     * missingAuthorizationAnswers400.
     */
    private val mobile = mapOf("Authorization" to "mobile-token")
    /**
     * Device parameters posted as the attestation body.
     */
    private val params = """{"platform":"android","version":1,"information":{"model":"test"}}"""

    @Before
    fun start() {
        server = StubServer.start(0)
        // The base URL points at the stub plus the gateway prefix, and the signing key property
        // gets the dev stage key; the 401 test overrides the key through the constructor.
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.url() + GatewayEndpoint.PREFIX)
        System.setProperty(GatewayEndpoint.KEY_PROPERTY, StageKeys.keyFor(ApiEnvironment.DEV))
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY)
    }

    /**
     * Five bytes of content that must come back unchanged from the stub after the upload.
     */
    private fun photo() = File.createTempFile("document", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, 1, 2, 3)) }

    /**
     * Sends the file's content type and path with null headers, so the upload depends on what the
     * router kept from its attestation.
     */
    private suspend fun EndpointRouter.upload(file: File) =
        route("uploads", null, """{"content-type":"image/jpeg","file-path":"${file.path}"}""")

    @Test
    fun attestationThenUploadLeavesTheFileOnTheServer() = runBlocking {
        val router = EndpointRouter(ApiEnvironment.DEV)
        assertEquals(200, router.route("attestations", mobile, params).status)
        val file = photo()

        val response = router.upload(file)

        // The body is the assertion message, so a failed upload shows the server's reply.
        assertTrue(response.body, response.isSuccessful)
        // The upload response names a bucket and key, and fetching FILES plus bucket/key from the
        // stub must return the same bytes as the local file.
        val stored = Json.decodeFromString<CafUploadDecoded>(response.body!!)
        assertArrayEquals(file.readBytes(), URL(server.url() + GatewayEndpoint.FILES + stored.bucket + "/" + stored.key).readBytes())
    }

    @Test
    fun validationPostsTheUploadedDocumentsThroughTheRepositories() = runBlocking {
        val router = EndpointRouter(ApiEnvironment.DEV)
        router.route("attestations", mobile, params)
        val api = DocumentApi(router)
        // uploadFile returns an Outcome, and the cast fails the test if the upload did not
        // succeed.
        val record = (UploadRepository(api).uploadFile("image/jpeg", photo().path) as Outcome.Success).value!!

        val result = ValidationRepository(api).validateDocuments(listOf(record), "PASSPORT", "PASSPORT")

        assertTrue(result is Outcome.Success)
        // One record gives exactly one validation post at the stub.
        assertEquals(1, server.received(GatewayEndpoint.VALIDATION).size)
        // A record that no upload produced must come back as a Failure.
        val missing = ValidationRepository(api).validateDocuments(listOf(DocumentRecord("documents", "none")), "ID", "ID")
        assertTrue(missing is Outcome.Failure)
    }

    @Test
    fun unknownEndpointAnswers404() = runBlocking {
        assertEquals(
            HttpResponse(false, 404, emptyMap(), "Invalid endpoint: nowhere"),
            EndpointRouter(ApiEnvironment.DEV).route("nowhere", mobile, "{}"),
        )
    }

    @Test
    fun staleTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        val router = EndpointRouter(ApiEnvironment.DEV)
        // Keeps this router's first attestation response, which the refresh must send back.
        val first = router.route("attestations", mobile, params).body!!
        // A second attestation for the same mobile token makes the router's token stale.
        EndpointRouter(ApiEnvironment.DEV).route("attestations", mobile, params)

        // The stale token makes the first try fail; the router attests again and repeats the
        // upload.
        val response = router.upload(photo())

        assertTrue(response.body, response.isSuccessful)
        val attestations = server.received(GatewayEndpoint.ATTESTATIONS)
        // Three attestations: this router's, the second router's and the refresh. The third
        // carries the first response's attestation field as previousAttestation.
        assertEquals(3, attestations.size)
        val previous = Json.parseToJsonElement(first).let { it as kotlinx.serialization.json.JsonObject }["attestation"].toString()
        assertTrue(attestations[2], attestations[2].contains("\"previousAttestation\":$previous"))
        // Two uploads, the rejected one and its retry, show the request is retried only once.
        assertEquals(2, server.received(GatewayEndpoint.UPLOADS).size)
    }

    @Test
    fun missingAuthorizationAnswers400() = runBlocking {
        val response = EndpointRouter(ApiEnvironment.DEV).route("attestations", emptyMap(), params)

        assertEquals(HttpResponse(false, 400, emptyMap(), "Missing mobile token"), response)
        // The router refuses before anything reaches the stub.
        assertTrue(server.received(GatewayEndpoint.ATTESTATIONS).isEmpty())
    }

    @Test
    fun wrongSigningKeyComesBackAsTheServersError() = runBlocking {
        val response = EndpointRouter(ApiEnvironment.DEV, apiSecretKey = "other").route("attestations", mobile, params)

        assertEquals(401, response.status)
        // The server's 401 surfaces in the body behind the prefix Request Error: 401.
        assertTrue(response.body!!, !response.isSuccessful && response.body!!.startsWith("Request Error: 401"))
    }
}
