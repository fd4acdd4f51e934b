/*
 * Wraps a client identifier string in its own type, unvalidated.
 */
package app.client2

class ClientId(val clientId: String)
