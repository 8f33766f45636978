/*
 * Exposes a DocumentApi as an ApiClient, declaring no members itself.
 */
package app.api

import remote.DocumentApi
import contract.ApiClient

class ApiServiceImpl(private val service: DocumentApi) : ApiClient {

}
