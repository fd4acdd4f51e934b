/*
 * BASE_URL prefixes HOST with https; EDGE_HOST is not part of it.
 */
package app.constants

const val HOST = "static.acme.example"
const val BASE_URL = "https://$HOST"
const val EDGE_HOST = "edge.acme.example"
