/*
 * Abstraction for obtaining a ready-to-use Ktor HttpClient.
 */
package ru.mw.common.network

import io.ktor.client.HttpClient

interface ClientProvider {
    fun createClient() : HttpClient
}
