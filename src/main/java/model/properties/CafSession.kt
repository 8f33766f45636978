/*
 * Process-wide mutable session identifiers; each property throws if read before being assigned.
 */
package model.properties

object CafSession {
    lateinit var platform: String
    lateinit var clientId: String
    lateinit var personId: String
    lateinit var sessionId: String
}
