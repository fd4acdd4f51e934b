/*
 * Wraps two chat endpoints on a shared Ktor client, and each call decodes its response body into a
 * ChatDto.
 */
package com.valrilix.qchat.client.chats.api

import com.valrilix.qchat.client.messages.model.ChatDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path

class ChatsApi(
    private val httpClient: HttpClient
) {

    suspend fun assignToBot(): ChatDto {
        return httpClient.post {
            url { path("api/v1/chats/assign/bot") }
            // The POST sends no request body, and sets only the JSON content-type header.
            contentType(ContentType.Application.Json)
        }.body()
    }

    suspend fun get(): ChatDto {
        return httpClient.get {
            url { path("api/v1/chats/get/active") }
        }.body()
    }
}
